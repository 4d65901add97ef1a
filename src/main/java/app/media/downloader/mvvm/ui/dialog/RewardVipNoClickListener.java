/*
 * A click here only dismisses the dialog; no preference, event or other dialog follows.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

public final class RewardVipNoClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public RewardVipNoClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
