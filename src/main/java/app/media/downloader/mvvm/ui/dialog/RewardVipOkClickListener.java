/*
 * Replaces one dialog with another: the current one is dismissed, then DialogUtils.showVipDialog
 * opens the VIP offer over the same activity with from = 4.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * The rewarded ads of the day are spent: the VIP offer instead.
 */
public final class RewardVipOkClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public RewardVipOkClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DialogUtils.showVipDialog(activity, 4);
    }
}
