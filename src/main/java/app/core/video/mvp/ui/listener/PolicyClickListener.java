/*
 * Opens the privacy policy page in the in-app web view when the link on the e-mail screen is
 * tapped.
 */
package app.core.video.mvp.ui.listener;

import android.view.View;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvp.ui.activity.SetEmailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;

/**
 * Opens the privacy policy, which tells how the recovery e-mail is used.
 */
public final class PolicyClickListener implements View.OnClickListener {
    private final SetEmailActivity activity;

    public PolicyClickListener(SetEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The page address is fixed in code, while the title comes from resources, so it follows
        // the device language.
        WebViewActivity.start(activity, "https://docs.example/privacy/VideoDownloader_Privacy_Policy.html",
                activity.getResources().getString(R.string.str_navigation_privacy));
    }
}
