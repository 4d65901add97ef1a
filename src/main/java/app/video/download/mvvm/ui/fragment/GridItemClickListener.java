/*
 * Span-size rule for the player grid: item type 2 fills the whole row and every other item takes
 * one span. In a two-span grid, a type-2 item gets 2 and a file gets 1.
 */
package app.video.download.mvvm.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

/**
 * In the grid, a date header (item type 2) takes the whole row.
 */
public final class GridItemClickListener implements GridSpanSizeLookup {
    private final PlayerFragment fragment;

    public GridItemClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
        return viewType == 2 ? gridLayoutManager.getSpanCount() : 1;
    }
}
