package com.lornelio.ads.internal.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.lornelio.ads.NativeAd;
import com.lornelio.ads.nativeads.NativeAdHandler;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's state: the app it serves, the ads clicked (for install reports) and the loaded images.
 */
public final class AppConfig {
    public static Context context;
    public static String appId;
    public static String language;
    public static String manufacturer;
    public static NativeAdHandler handler;
    public static final Map<String, NativeAd> clickedAds = new ConcurrentHashMap<>();
    public static final Map<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    /** The first call starts the SDK and uploads the reports left from before. */
    public static synchronized void init(Context appContext) {
        if (handler != null) {
            return;
        }
        context = appContext.getApplicationContext();
        language = Locale.getDefault().getLanguage();
        manufacturer = Build.MANUFACTURER;
        handler = new NativeAdHandler();
        handler.initReportAdsData();
    }
}
