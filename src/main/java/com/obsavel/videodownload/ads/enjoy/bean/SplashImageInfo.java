package com.obsavel.videodownload.ads.enjoy.bean;

import com.lornelio.ads.NativeAd;

/**
 * The splash screen's image ad, kept as JSON in preferences until it is shown.
 */
public class SplashImageInfo {
    private String imageUrl;
    private NativeAd nativeAd;

    public SplashImageInfo(String imageUrl, NativeAd nativeAd) {
        this.imageUrl = imageUrl;
        this.nativeAd = nativeAd;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
