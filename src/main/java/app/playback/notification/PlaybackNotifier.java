/*
 * Builds the notification shown for background video playback and returns it to the caller. The
 * large icon is a cached thumbnail when one exists; otherwise it is a placeholder while a
 * background thread generates and caches a thumbnail, so only a later call can show it. Previous,
 * play-or-pause, next and close buttons send broadcasts whose actions are the package name plus a
 * suffix. Tapping the notification opens the player activity with the video's path, name and
 * third-party flag as extras. The play/pause choice reads the service's shared player, and on
 * Android O and later the channel is created if it is missing.
 */
package app.playback.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.app.NotificationCompat;

import com.obsavel.ijkplayer_ui.VideoPlayerActivity;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;

import com.obsavel.videodownload.R;

import app.playback.thumbnail.ThumbnailCache;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放通知管理
 */
public class PlaybackNotifier {
    // 正在生成缩略图的视频路径，避免重复生成
    public static WeakReference<ArrayMap<String, String>> thumbnailRequests = new WeakReference<>(new ArrayMap<String, String>());

    public static Notification buildPlaybackNotification(Context context, String videoName, String text, String path, boolean isFromThirdParty) {
        PendingIntent stopServicePendingIntent = PendingIntent.getService(context, 2019,
                MediaPlayerService.createServiceIntent(context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "PlayBackground Channel");
        // A null path is looked up under the empty string so the cache always receives a non-null
        // key.
        Bitmap thumbnail = ThumbnailCache.getThumbnail(path == null ? "" : path);
        // The placeholder is set first and replaced below only when a cached thumbnail was found.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.video_placeholder_img));
        // Generation starts only for a non-empty path with no cached thumbnail; the notification
        // built now keeps the placeholder.
        if (thumbnail == null && !TextUtils.isEmpty(path)) {

            // The weakly held map may already have been reclaimed, so a fresh one is created and
            // wrapped again.
            ArrayMap<String, String> requests = null == thumbnailRequests ? null : thumbnailRequests.get();
            if (null == requests) {
                requests = new ArrayMap<String, String>();
                thumbnailRequests = new WeakReference<>(requests);
            }
            // The path is stored as its own key to mark a request in flight, so repeated calls
            // during generation do not start a second thread.
            if (null == requests.get(path)) {
                requests.put(path, path);
                new Thread(() -> {
                    Bitmap generatedThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    if (null != generatedThumbnail) {
                        ThumbnailCache.putThumbnail(path, generatedThumbnail);
                    }
                    // The worker rereads the static reference because it may have been replaced
                    // meanwhile; removing the path lets a later call retry when no bitmap was
                    // produced.
                    ArrayMap<String, String> pending = null == thumbnailRequests ? null : thumbnailRequests.get();
                    if (null != pending) {
                        pending.remove(path);
                    }
                }).start();
            }

        }
        if (thumbnail != null) {
            builder.setLargeIcon(thumbnail);
        }
        PendingIntent previous = PendingIntent.getBroadcast(context, 1001,
                new Intent(context.getPackageName() + ".PREVIOUS"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent next = PendingIntent.getBroadcast(context, 1002,
                new Intent(context.getPackageName() + ".NEXT"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent play = PendingIntent.getBroadcast(context, 1003,
                new Intent(context.getPackageName() + ".PLAY"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Play and pause share request code 1003 but carry different actions, so they stay
        // separate pending intents.
        PendingIntent pause = PendingIntent.getBroadcast(context, 1003,
                new Intent(context.getPackageName() + ".PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent cancelNotify = PendingIntent.getBroadcast(context, 2030,
                new Intent(context.getPackageName() + ".STOP_SERVICE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action playAction = new NotificationCompat.Action(R.drawable.bar_ic_play,
                context.getString(R.string.play), play);
        NotificationCompat.Action stopAction = new NotificationCompat.Action(R.drawable.bar_ic_stop,
                context.getString(R.string.pause), pause);
        NotificationCompat.Action previousAction = new NotificationCompat.Action(R.drawable.bar_ic_last,
                context.getString(R.string.previous), previous);
        NotificationCompat.Action nextAction = new NotificationCompat.Action(R.drawable.bar_ic_next,
                context.getString(R.string.next), next);
        NotificationCompat.Action closeAction = new NotificationCompat.Action(R.drawable.ic_close,
                context.getString(R.string.close), cancelNotify);

        Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
        videoIntent.putExtra(context.getPackageName() + "isFromNotification", true);
        videoIntent.putExtra(context.getPackageName() + ".videoPath", path);
        videoIntent.putExtra(context.getPackageName() + ".name", videoName);
        videoIntent.putExtra(context.getPackageName() + ".third", isFromThirdParty);
        builder
                .setSmallIcon(R.drawable.video_placeholder_img)
                .setContentTitle(videoName)
                .setContentText(text)
                .addAction(previousAction);
        // With no player, or a playing one, the pause button is shown; only a paused player gets
        // the play button.
        IMediaPlayer mediaPlayer = MediaPlayerService.mediaPlayer;
        builder
                .addAction(mediaPlayer == null || mediaPlayer.isPlaying() ? stopAction : playAction)
                .addAction(nextAction).addAction(closeAction)
                .setContentIntent(PendingIntent.getActivity(context, 2020, videoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setOnlyAlertOnce(true)
                .setOngoing(false);
        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created at high importance on the first call and found by lookup on later
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = manager.getNotificationChannel("PlayBackground Channel");
            if (null == notificationChannel) {
                notificationChannel = new NotificationChannel("PlayBackground Channel", "PlayBackground Channel", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(notificationChannel);
            }
        }
        return notification;
    }
}
