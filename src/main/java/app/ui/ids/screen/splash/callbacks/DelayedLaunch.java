package app.ui.ids.screen.splash.callbacks;

import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

/**
 * Opens the main screen after the splash, when no ad is shown.
 */
public class DelayedLaunch implements Runnable {
    private final SplashActivity activity;

    public DelayedLaunch(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            SplashActivity.launchMainAndFinish(activity);
        }
    }
}
