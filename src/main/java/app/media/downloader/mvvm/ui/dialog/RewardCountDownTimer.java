/*
 * Drives the reward dialog's countdown: each tick rewrites the confirm button text with the whole
 * seconds left, and the finish clicks the confirm row if the dialog is still up.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * Counts the reward dialog's seconds on its button; at zero the rewarded ad plays.
 */
public final class RewardCountDownTimer extends CountDownTimer {
    private final MainActivity activity;
    private final Dialog dialog;

    public RewardCountDownTimer(MainActivity activity, Dialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Integer division truncates, so 4999 ms left shows "(4s)".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((TextView) dialog.findViewById(R.id.tvActiveRewardAdOk)).setText(TextUtils.concat(
                activity.getString(R.string.str_get_download_opportunity_comfirm), " (" + millisUntilFinished / 1000 + "s)"));
    }

    @Override
    public void onFinish() {
        // A dismissed dialog is skipped; otherwise performClick runs whatever listener the confirm
        // row has, as a user tap would.
        if (dialog.isShowing()) {
            dialog.findViewById(R.id.llActiveRewardAdOk).performClick();
        }
    }
}
