/*
 * Acts on the delete and download-again buttons of a row in the downloading list through the
 * shared DownloadTaskManager, then has the view model read the list again.
 */
package app.main.download.ui.page.listener;

import android.view.View;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;

import app.media.downloader.utils.DownloadTaskManager;

/**
 * The buttons of a failed download: delete it, or download it again.
 */
public final class DownloadingItemListener implements BaseAdapter.OnItemClickListener {
    private final DownloadingFragment fragment;

    public DownloadingItemListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes the fragment's downloadItems, whose entries must be TaskEntity for
        // this cast.
        TaskEntity entity = (TaskEntity) fragment.downloadItems.get(position);
        if (v.getId() == R.id.btnItemDownloadingDel) {
            DownloadTaskManager.getInstance().remove(entity);
        } else if (v.getId() == R.id.btnItemDownloadAgain) {
            DownloadTaskManager.getInstance().retry(entity);
        }
        // This runs after any click, including clicks on views other than the two buttons.
        fragment.getViewModel().refresh();
    }
}
