/*
 * Wraps one MMKV key-value store that holds device UUIDs, an app duration value, pending event
 * records as a JSON string, and per-order flags for uploaded purchase history. init must run
 * before any other method, because every accessor goes through the static mmkv field, which stays
 * null until then. While the imported_data flag for the store reads false, init also copies
 * entries from a SharedPreferences file with the same name as the store and then empties that
 * file.
 */
package com.obsavel.enjoystatisticssdk.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import java.util.List;

/**
 * 缓存
 */
public final class CacheStore {
    public static MMKV mmkv;
    public static int mmkvMode = MMKV.SINGLE_PROCESS_MODE;
    public static String cacheId = "";

    public static String getDeviceUuid() {
        return mmkv.decodeString("device_uuid", "");
    }

    /**
     * Reads a key kept per type, so type "3" reads device_uuid_3, while getDeviceUuid reads the
     * key with no suffix. Both return an empty string when the key is absent.
     */
    public static String getDeviceUuidFor(String type) {
        return mmkv.decodeString("device_uuid_" + type, "");
    }

    public static void setAppDuration(long duration) {
        mmkv.encode("app_duration", duration);
    }

    /**
     * The store ID depends on the server version, so different versions keep separate data.
     */
    public static void init(final Context context, int serverVersion) {
        cacheId = "enjoy_statistics"+serverVersion;
        // 初始化，可替换系统加载so逻辑
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                DebugLog.logDebug("重新加载库："+libName);
                ReLinker.loadLibrary(context, libName);
            }
        },MMKVLogLevel.LevelDebug);
        // Opened only after MMKV.initialize. The ID carries the server version, so version 3 opens
        // enjoy_statistics3 and different versions never share entries.
        mmkv = MMKV.mmkvWithID(cacheId, mmkvMode);
        String rootDir = MMKV.getRootDir();
        DebugLog.logDebug("mmkv初始化完成："+rootDir);
        if (null != mmkv) {
            final String mmapId = mmkv.mmapID();
            boolean importedData =  mmkv.decodeBool("imported_data_"+mmapId, false);
            if (!importedData) {
                // The SharedPreferences file is looked up by the store's mmapID, so data kept
                // under that name moves into MMKV. After the synchronous clear, a repeated import
                // has nothing to copy.
                SharedPreferences sp =  context.getSharedPreferences(mmapId, Context.MODE_PRIVATE);
                if (null != sp) {
                    mmkv.importFromSharedPreferences(sp);
                    DebugLog.logDebug("导入后的键值对条数："+mmkv.count()+"  占用空间大小："+mmkv.totalSize());
                    DebugLog.logDebug("清理sp中的数据");
                    sp.edit().clear().commit();
                }
            } else {
                DebugLog.logDebug("sp中的数据已经导入过了");
            }
        }
    }

    public static void setDeviceUuid(String type, String deviceId) {
        mmkv.encode("device_uuid_" + type, deviceId);
    }

    public static void saveEventData(List<EnjoyStaInternal.EventData> events) {
        mmkv.encode("event_datas", JsonHelper.toJson(events));
    }

    public static void clearEventData() {
        // Stores an empty string instead of removing the key, and getEventData turns that into an
        // empty list.
        mmkv.encode("event_datas", "");
    }

    /**
     * Flags are kept per order ID and read false for any order that was never marked.
     */
    public static boolean isGpHistoryUploaded(String orderId) {
        return mmkv.decodeBool("gp_history_upload_"+orderId, false);
    }

    /**
     * Empty or unparsable stored JSON yields an empty list, and the result is never null.
     */
    public static List<EnjoyStaInternal.EventData> getEventData() {
        final String dataString = mmkv.decodeString("event_datas", "");
        return JsonHelper.fromJsonList(dataString, EnjoyStaInternal.EventData.class);
    }

    public static void markGpHistoryUploaded(String orderId) {
        mmkv.encode("gp_history_upload_"+orderId, true);
    }

    public static long getAppDuration() {
        return mmkv.decodeLong("app_duration", 0);
    }
}
