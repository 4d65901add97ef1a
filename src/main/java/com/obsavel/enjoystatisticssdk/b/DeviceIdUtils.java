/*
 * Finds a persistent device identifier kept in two places: the MMKV cache and a text file on
 * external storage at .videoshowsta/<package>/<serverVersion>_data_id.txt. getDeviceId looks in
 * the versioned cache key, then the unversioned one, then the file. It carries a found value
 * forward: a value read from the file is cached under the versioned key, and a cached value is
 * saved again when the file is missing. getDeviceId never calls createDeviceUuid, so it returns an
 * empty string when nothing is stored yet. File access depends on the external-storage read and
 * write permissions.
 */
package com.obsavel.enjoystatisticssdk.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.network.CommonData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Utility for getting device id.
 */
public final class DeviceIdUtils {

    /**
     * A null context counts as no permission. checkCallingOrSelfPermission also grants when the
     * app itself holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    public static String createDeviceUuid(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // android_id为空或为已知的重复值时使用随机UUID
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                return UUID.randomUUID().toString();
            } else {
                // nameUUIDFromBytes derives the UUID only from the bytes, so the same Android ID
                // always gives the same string. The random branch gives a different value on each
                // call.
                UUID uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
                return uuid.toString();
            }
        } catch(Exception e) {
            DebugLog.logError(e.getMessage());
        }
        // Reached only when reading ANDROID_ID or building the UUID throws, and the caller then
        // gets an empty string.
        return "";
    }


    public static String getDeviceId(Context context) {

        //先取缓存，缓存取不到取硬盘
        String deviceId = CacheStore.getDeviceUuidFor(String.valueOf(EnjoyStaInternal.getInstance().getServerVersion()));

        // Falls back to the older cache key that has no version suffix.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CacheStore.getDeviceUuid();
        }
        if (TextUtils.isEmpty(deviceId)) {
            // This path must match the folder and file name that saveDeviceId writes.
            deviceId = readTextFile(context, ".videoshowsta/" + CommonData.getInstance().getPackageName() + "/" + EnjoyStaInternal.getInstance().getServerVersion() + "_data_id.txt");
            if (!TextUtils.isEmpty(deviceId)) {
                CacheStore.setDeviceUuid(String.valueOf(EnjoyStaInternal.getInstance().getServerVersion()), deviceId);
            }
        } else {
            boolean fileExists = false;
            // Without write permission, fileExists stays false, so saveDeviceId runs every time.
            // It still refreshes the versioned cache key, and its file write returns false.
            if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".videoshowsta/" + CommonData.getInstance().getPackageName() + "/";
                String fileName = EnjoyStaInternal.getInstance().getServerVersion() + "_data_id.txt";
                File file = new File(filePath + fileName);
                fileExists = file.exists();
            }
            //sd卡中文件不存在 将uuid写到文件保存
            if (!fileExists) {
                saveDeviceId(context, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Returns the ID it stored. An empty ID returns an empty string without touching the cache or
     * the file. The file write result is not checked, so the ID is returned even when the file was
     * not written.
     */
    public static String saveDeviceId(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        } else {
            CacheStore.setDeviceUuid(String.valueOf(EnjoyStaInternal.getInstance().getServerVersion()), deviceId);
            writeTextFile(context, deviceId, ".videoshowsta/" + CommonData.getInstance().getPackageName(), EnjoyStaInternal.getInstance().getServerVersion() + "_data_id.txt");
            return deviceId;
        }
    }



    /**
     * Returns true only after the ID is written and flushed. It returns false when write
     * permission is missing or when creating or writing the file fails. FileOutputStream without
     * append replaces any earlier content.
     */
    public static boolean writeTextFile(Context context, String deviceId, String path, String fileName) {
        if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }
        String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        File pathFolder = new File(sdCardDirectory + File.separator + path);
        if (!pathFolder.exists()) {
            pathFolder.mkdirs();
        }
        File textFile = new File(pathFolder.getAbsolutePath() + File.separator + fileName);
        if (!textFile.exists()) {
            try {
                textFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (textFile.exists()) {
            try (OutputStreamWriter writerStream = new OutputStreamWriter(new FileOutputStream(textFile), "utf-8")) {
                writerStream.write(deviceId);
                writerStream.flush();
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns an empty string when read permission is missing, when the file is missing, or on any
     * exception, so callers treat empty as not found.
     */
    public static String readTextFile(Context context, String filePath) {
        if (!hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return "";
        }
        try {
            String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            File textFile = new File(sdCardDirectory + File.separator + filePath);
            DebugLog.logDebug("file path:"+textFile.getPath());
            if (!textFile.exists()) {
                return "";
            }
            try (FileInputStream is = new FileInputStream(textFile)) {
                int bytesAvailable = is.available();
                byte[] buffer = new byte[bytesAvailable];
                is.read(buffer);
                // Decoded as UTF-8, the charset that writeTextFile uses.
                return new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
