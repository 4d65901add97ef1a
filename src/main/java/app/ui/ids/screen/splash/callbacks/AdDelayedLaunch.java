package app.ui.ids.screen.splash.callbacks;

import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

/**
 * Opens the main screen after the splash when there was no ad to show this time.
 */
public final class AdDelayedLaunch extends DelayedLaunch {
    public AdDelayedLaunch(SplashActivity activity) {
        super(activity);
    }
}
