/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.lornelio.ads.internal.util;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        Log.d("LorneliosAds", message);
    }
}
