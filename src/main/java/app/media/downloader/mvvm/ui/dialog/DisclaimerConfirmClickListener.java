/*
 * Closes the disclaimer dialog when its confirm button is clicked; the click does nothing else,
 * and nothing is stored or posted.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The disclaimer is accepted.
 */
public final class DisclaimerConfirmClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public DisclaimerConfirmClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
