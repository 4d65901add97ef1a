/*
 * Reads and writes single values in the "video_download_info" preferences file, the same file that
 * SPUtils and AdShowCounter use.
 */
package app.media.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the app's preferences file "video_download_info".
 */
public final class SharedPrefUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key returns an empty string rather than null.
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply saves in the background and returns at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
