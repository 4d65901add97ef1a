/*
 * Reloads the favourites through the fragment's view model when the list is pulled down to
 * refresh.
 */
package app.main.download.ui.page.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

public final class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FavoriteFragment fragment;

    public FavoriteRefreshListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The context is taken from the fragment at the moment of the pull.
        FavoriteFragment.viewModelOf(fragment).loadData(fragment.getContext(), false);
    }
}
