/*
 * Receives Firebase Cloud Messaging messages and shows those with a notification payload as a
 * custom-layout notification. onMessageReceived logs arrival and builds click and delete intents
 * for FireBaseOpenNotificationService, each carrying the whole message. showNotification wraps
 * those intents as PendingIntents and fills a RemoteViews layout with the title, body and current
 * time. It posts the result under a fixed id on the channel from createChannel, adding sound and
 * lights only within set hours and at most once a second, tracked in lastNotifyTime.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obsavel.videodownload.R;

import app.video.download.stats.Analytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    public void onNewToken(@NonNull String s) {
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Analytics.getInstance(context).logEvent("NEWPUSH_FCM_MSG_ARRIVE", "前台");

        Intent vIntentDelete = new Intent(context, FireBaseOpenNotificationService.class);
        vIntentDelete.putExtra("uActionType", 0);
        // RemoteMessage is Parcelable, so the whole message travels to the service as an extra.
        vIntentDelete.putExtra("uMessage", remoteMessage);

        Intent vIntentClick = new Intent(context, FireBaseOpenNotificationService.class);
        vIntentClick.putExtra("uActionType", 1);// we need display MainActivity
        vIntentClick.putExtra("uMessage", remoteMessage);

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only messages with a notification payload are shown; data-only messages are logged
            // as arrived and go no further.
            showNotification(vIntentClick, vIntentDelete, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            Analytics.getInstance(context).logEvent("NEWPUSH_FCM_MSG_SHOW", "前台");

        }

    }

    @SuppressLint("SimpleDateFormat")
    public void showNotification(Intent intent, Intent deleteIntent, String title, String content) {
        String contentNotifyStr = content;
        // A null body becomes empty text, and a null or empty title becomes the app name.
        if (contentNotifyStr == null) {
            contentNotifyStr = "";
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        long dTime = System.currentTimeMillis();
        // ONE_SHOT lets each PendingIntent fire once, UPDATE_CURRENT puts this message's extras
        // into a matching existing one, and IMMUTABLE keeps the receiving side from changing them.
        int pendingFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Request codes 0 and 1 keep the two PendingIntents apart. Both intents target the same
        // service and matching ignores extras, so with a shared code the delete call would
        // overwrite the click intent's extras.
        PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), pendingFlags);
        PendingIntent deleteIntentService = PendingIntent.getService(getApplicationContext(), 1, deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), pendingFlags);

        String packageName = getApplicationContext().getPackageName();
        RemoteViews contentView = new RemoteViews(packageName, R.layout.layout_push_notify_view);
        contentView.setTextViewText(R.id.tv_push_notify_title, title);

        contentView.setTextViewText(R.id.tv_push_notify_content, contentNotifyStr);
        // 显示当前时间
        contentView.setTextViewText(R.id.tv_push_notify_time, new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));

        // 当1<api10, android5.0>=api21时 通知icon做特殊处理
        Notification notification = new Notification.Builder(this, createChannel()).build();
        notification.contentView = contentView;
        notification.tickerText = title;
        int iconResource = android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_launcher
                : R.mipmap.ic_launcher;
        notification.icon = iconResource;
        notification.contentIntent = contentIntent;
        notification.deleteIntent = deleteIntentService;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 9 through 20 inclusive, so 09:00 to 20:59; outside that range the notification is
        // posted without sound or lights.
        if (currentHour >= 9 && currentHour <= 20) { // 通知提醒的时间范围
            // Example: at t=5000 after a ring at t=3500 the gap is 1500, so it rings and
            // lastNotifyTime becomes 5000; a message at t=5600 then has a gap of 600 and stays
            // silent.
            if ((dTime - lastNotifyTime) > 1000L) { // 两次响铃的频率1秒
                lastNotifyTime = dTime;
                notification.defaults |= Notification.DEFAULT_SOUND; // 响铃
                notification.defaults |= Notification.DEFAULT_LIGHTS; // 指示灯
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1010 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(1010, notification);
    }

    /**
     * Held per instance, so the throttle starts over whenever the service object is recreated.
     */
    public long lastNotifyTime = 0L;

    /** The channel of the pushed messages, which Android 8 and later need to show them. */
    public String createChannel() {
        String channelId = "push";
        // Channels exist only from Android 8. Calling this again with an existing id leaves the
        // user's settings for that channel in place, so it can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new android.app.NotificationChannel(channelId, getString(R.string.str_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return channelId;
    }




}
