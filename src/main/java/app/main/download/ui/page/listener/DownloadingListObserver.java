/*
 * Copies each new list of downloads into the fragment's downloadItems and redraws the adapter.
 */
package app.main.download.ui.page.listener;

import androidx.lifecycle.Observer;

import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;

import app.base.common.bean.DownloadEntity;

import java.util.List;

/**
 * Fills the downloading list.
 */
public final class DownloadingListObserver implements Observer<List<DownloadEntity>> {
    private final DownloadingFragment fragment;

    public DownloadingListObserver(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<DownloadEntity> list) {
        // The fragment's list is refilled in place rather than replaced; a null list would throw
        // here.
        fragment.downloadItems.clear();
        fragment.downloadItems.addAll(list);
        // Before the adapter exists, the items are only stored.
        if (DownloadingFragment.getAdapter(fragment) != null) {
            DownloadingFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
