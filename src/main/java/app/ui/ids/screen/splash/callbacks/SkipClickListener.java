/*
 * Button handler that leaves the splash at once by opening the main screen and finishing the
 * splash activity, whatever the ad is doing.
 */
package app.ui.ids.screen.splash.callbacks;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

/**
 * Skips the splash ad.
 */
public final class SkipClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    public SkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashActivity.launchMainAndFinish(activity);
    }
}
