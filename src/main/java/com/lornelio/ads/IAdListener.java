package com.lornelio.ads;

import java.util.List;

/**
 * What happens to the ads of one request.
 */
public interface IAdListener {
    void onAdLoadSuccess(List<NativeAd> ads);

    void onAdError(AdError error);

    void onAdShowed();

    void onAdClicked();
}
