/*
 * Handles the server's reply to the PIN recovery mail. On success it dismisses the loading dialog,
 * shows a toast and closes the screen; any other reply shows the failure toast and keeps the
 * screen open.
 */
package app.base.download.mvvm.ui.activity;

import android.widget.Toast;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videodownload.VsCommunity.entity.BaseResonseParam;
import com.obsavel.videodownload.mvvm.ui.activity.FindPinActivity;

/**
 * The server's answer to the PIN mail: retCode "1" means sent and closes the screen.
 */
public final class SendEmailCallback implements VSCommunityRequest.Callback {
    private final FindPinActivity activity;

    public SendEmailCallback(FindPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResonseParam response) {
        // A null reply, or any retCode other than "1", goes through onFailure, so both kinds of
        // failure share one path.
        if (response != null && "1".equals(response.getRetCode())) {
            dismissLoading();
            Toast.makeText(activity, R.string.str_email_send_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            onFailure(null);
        }
    }

    @Override
    public void onFailure(Exception e) {
        dismissLoading();
        Toast.makeText(activity, R.string.str_email_send_fail, Toast.LENGTH_SHORT).show();
    }

    private void dismissLoading() {
        // On success this runs before finish, so the dialog is still dismissed; a screen that is
        // already closing is skipped.
        if (activity.loadingDialog != null && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
