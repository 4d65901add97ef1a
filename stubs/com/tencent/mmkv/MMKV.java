// Stand-in for MMKV, whose native library does not load on a JVM: a key-value store per ID, kept
// on disk as a properties file under the root folder. Only the members that the app calls.
package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;

    private static String rootDir;

    private final String mmapId;
    private final File file;
    private final Properties values = new Properties();

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    /** No native library to load here, so the loader is not called. */
    public static String initialize(String rootDir, LibLoader loader, MMKVLogLevel logLevel) {
        MMKV.rootDir = rootDir;
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    /**
     * The mode is ignored, and each call builds a new instance that reads the file once. Two
     * instances of one ID therefore miss each other's later writes, unlike MMKV, which keeps one
     * store per ID that every handle sees.
     */
    public static MMKV mmkvWithID(String mmapId, int mode) {
        return new MMKV(mmapId);
    }

    private MMKV(String mmapId) {
        this.mmapId = mmapId;
        this.file = new File(rootDir, mmapId + ".properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public String mmapID() {
        return mmapId;
    }

    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    public boolean encode(String key, long value) {
        return encode(key, String.valueOf(value));
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = decodeString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = decodeString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            values.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        save();
        return all.size();
    }

    public synchronized long count() {
        return values.size();
    }

    public long totalSize() {
        return file.length();
    }

    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
