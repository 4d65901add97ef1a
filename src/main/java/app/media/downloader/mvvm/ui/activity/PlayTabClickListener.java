/*
 * Forwards every click, from whatever view it is attached to, to MainActivity.selectPage(0); the
 * clicked view itself is ignored.
 */
package app.media.downloader.mvvm.ui.activity;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * The play tab shows page 0.
 */
public final class PlayTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public PlayTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPage(0);
    }
}
