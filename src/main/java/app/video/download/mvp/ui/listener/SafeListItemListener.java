/*
 * Sends a row's "more" tap to the safe list screen's item menu.
 */
package app.video.download.mvp.ui.listener;

import android.view.View;

import com.obsavel.videodownload.mvp.ui.activity.SafeListActivity;

import app.video.common.db.HiddenFileEntity;
import app.video.download.mvp.ui.adapter.SafeListAdapter;

/**
 * A row's "more" button: the unlock/delete menu.
 */
public final class SafeListItemListener implements SafeListAdapter.ItemMenuListener {
    private final SafeListActivity activity;

    public SafeListItemListener(SafeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMenu(View view, HiddenFileEntity entity) {
        // The view is passed on so the menu can anchor to the tapped button.
        activity.showItemMenu(view, entity);
    }
}
