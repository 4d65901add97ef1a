/*
 * Closes the success screen once its countdown, lowered by one on each timer tick, reaches zero.
 */
package app.base.download.mvvm.ui.activity;

import com.obsavel.videodownload.mvvm.ui.activity.DownloadSuccessActivity;

import java.util.TimerTask;

/**
 * Counts the success card's seconds down and closes it at zero.
 */
public final class CountdownTask extends TimerTask {
    private final DownloadSuccessActivity activity;

    public CountdownTask(DownloadSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.countdown--;
            // Ticks keep coming after the close, and isFinishing limits finish to one call.
            // Starting from 3, the third tick closes the screen.
            if (activity.countdown <= 0 && !activity.isFinishing()) {
                activity.finish();
            }
        });
    }
}
