/*
 * Handles a broadcast by logging an analytics event and then opening DownloadInfoActivity with tab
 * position 1 passed as an extra.
 */
package com.obsavel.videodownload.mvvm.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;

import app.video.download.stats.Analytics;

/**
 * Opens the download list when the "download complete" notification is tapped.
 */
public final class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logging happens before the launch, so the event is recorded even if starting the
        // activity fails.
        Analytics.getInstance(context).logEvent("点击通知栏下载完成提示", "点击通知栏下载完成提示");
        Intent infoIntent = new Intent(context, DownloadInfoActivity.class);
        infoIntent.putExtra("tabPos", 1);
        // A receiver's context is not an activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        infoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(infoIntent);
        }
    }
}
