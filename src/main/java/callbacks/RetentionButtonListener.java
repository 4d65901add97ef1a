package callbacks;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videodownload.mvp.ui.activity.InsLoginActivity;

/**
 * The buttons of the "stay and log in" dialog: 0 keeps logging in, 1 closes the login screen.
 */
public final class RetentionButtonListener implements View.OnClickListener {
    private final int which;
    private final Dialog dialog;
    private final InsLoginActivity activity;

    public RetentionButtonListener(int which, Dialog dialog, InsLoginActivity activity) {
        this.which = which;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (which == 1) {
            activity.onCloseClicked();
        }
    }
}
