/*
 * Restarts a list of downloads from a dialog: the dialog closes, each item's URL goes to
 * DownloadTaskManager in list order with one shared listener, the observing service starts in the
 * foreground and the download list screen opens.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.liulishuo.okdownload.DownloadListener;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import app.main.component.entity.DownloadItem;
import app.media.downloader.utils.DownloadPathUtil;
import app.media.downloader.utils.DownloadTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 继续下载: queues the unfinished downloads again and opens the download list.
 */
public final class ContinueDownloadClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;
    private final List<DownloadItem> items;
    private final DownloadListener listener;

    public ContinueDownloadClickListener(Activity activity, Dialog dialog, List<DownloadItem> items, DownloadListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        List<String> urls = new ArrayList<>();
        for (DownloadItem item : items) {
            urls.add(item.getDownloadUrl());
        }
        // All URLs share the one listener; with an empty list no task is added, but the service
        // and screen below still start.
        DownloadTaskManager.getInstance().addTasks(urls, DownloadPathUtil.getDownloadDir(), listener);
        // ContextCompat calls startForegroundService only where the platform has it, and plain
        // startService before that.
        ContextCompat.startForegroundService(activity, new Intent(activity, DownloadObserveService.class));
        DownloadInfoActivity.start(activity);
    }
}
