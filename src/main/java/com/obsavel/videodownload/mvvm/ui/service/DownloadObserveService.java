/*
 * A started foreground service that runs only while DownloadTaskManager reports running tasks.
 * onCreate makes the low-importance download channel on Android O and later. It also subscribes to
 * DownloadStateNotifier completion callbacks and DownloadLiveDataSource progress updates, and
 * onDestroy removes both. Each start command posts the ongoing notification, and each completion
 * posts a separate notification whose tap goes to NotificationClickReceiver. Start commands,
 * completions and progress updates all call stopWhenIdle, which stops the service once no task is
 * running.
 */
package com.obsavel.videodownload.mvvm.ui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.receiver.NotificationClickReceiver;

import app.download.listener.DownloadStateNotifier;
import app.main.download.data.source.DownloadLiveDataSource;
import app.media.downloader.utils.DownloadTaskManager;

/**
 * Keeps the app in the foreground while downloads run, and tells of each finished download with a
 * notification that opens the download records.
 */
public final class DownloadObserveService extends Service implements DownloadStateNotifier.Listener {
    public static final String CHANNEL_ID = "download";
    public static final int NOTIFICATION_ID = 2001;
    /**
     * Kept apart from NOTIFICATION_ID, so the completion notice outlives the removal of the
     * ongoing one, and each new completion replaces the previous notice.
     */
    public static final int DONE_NOTIFICATION_ID = 2002;

    /**
     * The progress value is ignored; each update only prompts a check for whether all tasks have
     * ended.
     */
    private final Observer<TaskEntity> progressObserver = entity -> stopWhenIdle();

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.str_download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        DownloadStateNotifier.getInstance().addListener(this);
        DownloadLiveDataSource.get().observeForever(progressObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The foreground notification is posted before the idle check, so a start with no running
        // tasks enters the foreground and then leaves it straight away.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_player_videos)
                .setContentTitle(getString(R.string.str_downloading))
                .setOngoing(true)
                .build());
        stopWhenIdle();
        // Not sticky: a service the system kills is not restarted until another start command
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDownloadState(String state) {
        // Request code 0 with FLAG_UPDATE_CURRENT gives one shared pending intent for all
        // completions; FLAG_IMMUTABLE is required from API 31.
        PendingIntent openRecords = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationClickReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        getSystemService(NotificationManager.class).notify(DONE_NOTIFICATION_ID,
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_player_videos)
                        .setContentTitle(getString(R.string.str_download_success))
                        .setContentIntent(openRecords)
                        .setAutoCancel(true)
                        .build());
        stopWhenIdle();
    }

    private void stopWhenIdle() {
        if (!DownloadTaskManager.getInstance().hasRunningTasks()) {
            // true also removes the ongoing notification when leaving the foreground.
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        DownloadStateNotifier.getInstance().removeListener(this);
        DownloadLiveDataSource.get().removeObserver(progressObserver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
