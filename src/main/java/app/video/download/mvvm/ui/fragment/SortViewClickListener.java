/*
 * Toggles the player list between layout 0 and layout 1, stores the choice, and reloads page 1 of
 * the pager with it.
 */
package app.video.download.mvvm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

/**
 * Switches the player list between rows (item type 0) and the two-column grid (1), and keeps the
 * choice in preferences.
 */
public final class SortViewClickListener implements View.OnClickListener {
    private final PlayFragment fragment;

    public SortViewClickListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = view.getContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        // A stored 0 becomes 1 and any other value becomes 0. The default is 1, so the first tap
        // gives 0.
        int itemType = preferences.getInt("item_type", 1) == 0 ? 1 : 0;
        preferences.edit().putInt("item_type", itemType).apply();
        ((PlayerFragment) fragment.pages.get(1)).reloadVideos(itemType);
    }
}
