// Stand-in for MoPub's AdMob adapter (not served here): a renderer of AdMob native ads. There is no
// AdMob network here, so no ad of its kind ever comes to it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class GooglePlayServicesAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final GooglePlayServicesViewBinder viewBinder;

    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd ad) {
        return false;
    }
}
