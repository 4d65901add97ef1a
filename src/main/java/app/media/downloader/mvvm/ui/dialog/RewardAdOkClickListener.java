/*
 * Accepts the rewarded-ad offer, by a tap or by the countdown's own click: the countdown stops,
 * the dialog closes, an ad is loaded and shown, and AdEvent 1005 is posted only when showing it
 * reports true.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import app.main.common.ads.MopubRewardedAd;
import app.media.downloader.data.event.AdEvent;

/**
 * Plays the rewarded ad; when it rewards, the main screen adds the downloads (AdEvent 1005).
 */
public final class RewardAdOkClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;
    private final RewardCountDownTimer timer;

    public RewardAdOkClickListener(MainActivity activity, Dialog dialog, RewardCountDownTimer timer) {
        this.activity = activity;
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        timer.cancel();
        dialog.dismiss();
        MopubRewardedAd.getInstance().loadAd(activity);
        // When showAd returns false, nothing is posted and the user sees no further response.
        if (MopubRewardedAd.getInstance().showAd(activity)) {
            EventBus.getDefault().post(new AdEvent(1005));
        }
    }
}
