/*
 * Dialog button handler that only dismisses the dialog it was given.
 */
package app.video.download.mvp.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * "No": closes the dialog.
 */
public final class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
