/*
 * Writes debug log lines only while isDebug is on; a null tag becomes "DebugUtil".
 */
package app.download.base.util;

import android.util.Log;

/**
 * 调试开关与日志
 */
public final class DebugUtil {
    public static boolean isDebug = false;

    public static void debugLog(String tag, String message) {
        if (isDebug) {
            Log.d(tag == null ? "DebugUtil" : tag, message);
        }
    }
}
