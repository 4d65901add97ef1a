/*
 * Declines the rewarded-ad offer: the countdown is cancelled before the dialog closes, so it stops
 * updating the button and cannot later fire its automatic click.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * No ad, thanks.
 */
public final class RewardAdNoClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final RewardCountDownTimer timer;

    public RewardAdNoClickListener(MainActivity activity, Dialog dialog, RewardCountDownTimer timer) {
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        timer.cancel();
        dialog.dismiss();
    }
}
