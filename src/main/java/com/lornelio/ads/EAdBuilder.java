package com.lornelio.ads;

import android.content.Context;

import com.lornelio.ads.internal.core.AppConfig;
import com.lornelio.ads.nativeads.AdLoader;

/**
 * A request for the ads of one placement.
 */
public class EAdBuilder {
    private final String mPlacementId;
    private int mAdsNum = 1;
    private IAdListener mAdListener;

    public EAdBuilder(Context context, String placementId) {
        AppConfig.init(context);
        mPlacementId = placementId;
    }

    public EAdBuilder setAdsNum(int adsNum) {
        mAdsNum = adsNum;
        return this;
    }

    public EAdBuilder setAdListener(IAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    public String getmPlacementId() {
        return mPlacementId;
    }

    public int getmAdsNum() {
        return mAdsNum;
    }

    public IAdListener getmAdListener() {
        return mAdListener;
    }

    /** Asks the ad server for the ads; the listener hears the answer on a worker thread. */
    public void loadAds(String appId) {
        AppConfig.appId = appId;
        AdLoader.loadAds(appId, this);
    }
}
