/*
 * Pull-to-refresh handler that reloads the player list using the sort and layout choices stored in
 * the shared preferences.
 */
package app.video.download.mvvm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

/**
 * Pull to refresh: scans the media again with the stored sort and view choices.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PlayerFragment fragment;

    public RefreshListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SharedPreferences preferences = fragment.requireContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        // Defaults of 0 for the sort type, false for reverse and 1 for the item type match the
        // ones the sort and layout buttons use.
        PlayerFragment.reloadWithSort(fragment, false, preferences.getInt("sort_type", 0),
                preferences.getBoolean("sort_reverse", false), preferences.getInt("item_type", 1));
    }
}
