/*
 * Opens a tapped favourite the same way the downloads list opens a file, through
 * ItemClickListener.open with the fragment's activity.
 */
package app.main.download.ui.page.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

import app.video.download.mvvm.ui.fragment.ItemClickListener;

/**
 * Opens a tapped favourite as the player list does.
 */
public final class FavoriteItemClickListener implements OnItemClickListener {
    private final FavoriteFragment fragment;

    public FavoriteItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes videoList. getActivity returns null once the fragment is detached.
        ItemClickListener.open(fragment.getActivity(), fragment.videoList.get(position));
    }
}
