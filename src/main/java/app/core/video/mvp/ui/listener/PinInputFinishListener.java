/*
 * Once the new PIN is fully typed, starts the recovery e-mail screen and passes the PIN on to it;
 * nothing is stored here.
 */
package app.core.video.mvp.ui.listener;

import com.obsavel.videodownload.mvp.ui.activity.SetEmailActivity;
import com.obsavel.videodownload.mvp.ui.activity.SetPinActivity;
import com.obsavel.videodownload.mvp.ui.view.PingEditView;

/**
 * The new PIN is typed: the recovery e-mail is asked next.
 */
public final class PinInputFinishListener implements PingEditView.InputFinishListener {
    private final SetPinActivity activity;

    public PinInputFinishListener(SetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFinish(String pin) {
        SetEmailActivity.launcher.start(activity, pin);
    }
}
