package app.main.download.ui.page.listener;

import androidx.lifecycle.Observer;

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;

/**
 * A download moved on: the list is read again while it is shown, else on the next show.
 */
public final class DownloadProgressObserver implements Observer<TaskEntity> {
    private final DownloadingFragment fragment;

    public DownloadProgressObserver(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(TaskEntity entity) {
        if (fragment.isShown) {
            fragment.getViewModel().refresh();
        } else {
            fragment.needsRefresh = true;
        }
    }
}
