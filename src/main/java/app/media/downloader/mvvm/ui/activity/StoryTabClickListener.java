/*
 * Forwards every click, from whatever view it is attached to, to MainActivity.selectPage(2); the
 * clicked view itself is ignored.
 */
package app.media.downloader.mvvm.ui.activity;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * The story tab shows page 2.
 */
public final class StoryTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public StoryTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPage(2);
    }
}
