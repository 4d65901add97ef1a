/*
 * Contract for the SDK's native-ad work: recording events and installs, binding and tapping views,
 * loading and showing images by type, and freeing an ad. All but two methods take the NativeAd
 * they act on.
 */
package com.lornelio.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

/**
 * The SDK's handling of native ads: reports, views, clicks and images.
 */
public interface INativeAdListener {
    void recordAdsEvent(NativeAd ad, int type);

    void recordAdsInstallEvent(Context context, Intent intent);

    void registerView(NativeAd ad, View view);

    void initReportAdsData();

    void loadImages(int type, NativeAd ad);

    void showImages(int type, ImageView view, NativeAd ad);

    void onAdClick(NativeAd ad, View view);

    void onDestroy(NativeAd ad);
}
