package app.video.download.mvp.ui.listener;

import android.view.View;

import com.obsavel.videodownload.mvp.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvp.ui.activity.ShowPhotoActivity;

import app.video.download.mvp.ui.adapter.ItemAdapterBase;

import java.util.ArrayList;

/**
 * A tapped row opens its hidden copy: a picture in the viewer, a video behind its play button.
 */
public final class SafeListClickListener implements ItemAdapterBase.ItemClickListener {
    private final SafeListActivity activity;

    public SafeListClickListener(SafeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(activity.items.get(position).hidePath);
        ShowPhotoActivity.launcher.start(activity, paths);
    }
}
