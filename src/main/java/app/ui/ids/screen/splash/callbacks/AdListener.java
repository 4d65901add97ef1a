package app.ui.ids.screen.splash.callbacks;

import com.lornelio.ads.AdError;
import com.lornelio.ads.IAdListener;
import com.lornelio.ads.NativeAd;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

import java.util.List;

/**
 * The splash image ad: a tap (which opens the advertised app or its store page) ends the splash.
 */
public final class AdListener implements IAdListener {
    private final SplashActivity activity;
    private final SplashImageInfo info;

    public AdListener(SplashActivity activity, SplashImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onAdClicked() {
        SplashActivity.launchMainAndFinish(activity);
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdLoadSuccess(List<NativeAd> ads) {
    }

    @Override
    public void onAdError(AdError error) {
    }
}
