/*
 * Reads and writes the SDK's values in one private preferences file, with a separate cursor key
 * for each placement. Cursor writes use apply, which saves in the background, while setReportData
 * uses commit, which finishes writing before it returns.
 */
package com.lornelio.ads.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values: each placement's paging cursor and the reports not yet uploaded.
 */
public final class LocalStorage {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("lornelio_ads", Context.MODE_PRIVATE);
    }

    public static void saveStartId(Context context, String placementId, int startId) {
        preferences(context).edit().putInt("start_id_" + placementId, startId).apply();
    }

    public static int getStartId(Context context, String placementId) {
        // A placement that was never saved starts from 0.
        return preferences(context).getInt("start_id_" + placementId, 0);
    }

    public static String getReportData(Context context) {
        // Gives an empty string, not null, when no reports are stored.
        return preferences(context).getString("report_data", "");
    }

    public static void setReportData(Context context, String reportData) {
        preferences(context).edit().putString("report_data", reportData).commit();
    }

    public static long getLastReportTime(Context context) {
        // Gives 0 when no time was ever stored. Nothing in this class writes this key.
        return preferences(context).getLong("last_report_time", 0);
    }
}
