/*
 * Removes a favourite through the fragment's view model when any child view of its row is tapped.
 */
package app.main.download.ui.page.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

/**
 * The favourite button of a favourite takes it out of My favorite.
 */
public final class FavoriteItemChildClickListener implements OnItemChildClickListener {
    private final FavoriteFragment fragment;

    public FavoriteItemChildClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the fragment's videoList, so that list must match the adapter's
        // rows.
        FavoriteFragment.viewModelOf(fragment).deleteFavorite(fragment.videoList.get(position));
    }
}
