/*
 * Forwards every click, from whatever view it is attached to, to MainActivity.selectPage(1); the
 * clicked view itself is ignored.
 */
package app.media.downloader.mvvm.ui.activity;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * The url tab shows page 1.
 */
public final class UrlTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public UrlTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPage(1);
    }
}
