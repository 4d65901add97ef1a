/*
 * Checks a fully entered PIN against the one stored under pin_info. On a match it opens the safe
 * list and finishes the PIN screen. On a mismatch it shows an error toast and clears the input.
 */
package app.video.download.mvp.ui.listener;

import android.widget.EditText;
import android.widget.Toast;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvp.ui.activity.PutPinActivity;
import com.obsavel.videodownload.mvp.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvp.ui.view.PingEditView;

import app.media.common.utils.SharedPrefUtil;
import app.ui.ids.ViewIds;

/**
 * The stored PIN opens the safe; any other is refused and the field cleared.
 */
public final class PinInputListener implements PingEditView.InputFinishListener {
    private final PutPinActivity activity;

    public PinInputListener(PutPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFinish(String pin) {
        // The entered PIN is the receiver, so a missing stored value compares as unequal and is
        // refused.
        if (pin.equals(SharedPrefUtil.getString(activity, "pin_info"))) {
            SafeListActivity.launcher.start(activity);
            // Finishing after starting the safe list takes the PIN screen out of the back stack.
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.str_pin_error_tip, Toast.LENGTH_SHORT).show();
            ((EditText) activity.getCachedView(ViewIds.etPassword)).setText("");
        }
    }
}
