package callbacks;

import android.app.Activity;
import android.app.Dialog;

/**
 * Closes a loading dialog that has shown too long (0: a new dialog, 1: one shown again).
 */
public final class DelayedDialogTask implements Runnable {
    private final int kind;
    private final Dialog dialog;
    private final Activity activity;

    public DelayedDialogTask(int kind, Dialog dialog, Activity activity) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
