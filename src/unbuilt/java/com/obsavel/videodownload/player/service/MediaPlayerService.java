/*
 * Keeps background playback going as a foreground service with a notification under id 2018. The
 * player itself is the static mediaPlayer, set through replacePlayer. onCreate registers a
 * receiver for the package-prefixed PAUSE, PLAY, NEXT, PREVIOUS and STOP_SERVICE actions, which
 * act on the player or the shared PlaylistManager, and creates a main-looper handler.
 * onStartCommand takes the title and path from the intent or the playlist, goes foreground and
 * starts notificationUpdater, which rebuilds the notification about once per second. onDestroy
 * unregisters the receiver, stops the updater and cancels the notification.
 */
package com.obsavel.videodownload.player.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obsavel.maincomponent.player.bean.VideoFileData;

import app.video.core.playlist.PlaylistManager;
import app.video.core.playlist.notification.PlaybackNotification;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import l.h.e.j;
import l.u.u;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    /**
     * Static so that code outside the service can hand over a player through replacePlayer. The
     * receiver, buildTimeText and notificationUpdater each check it for null.
     */
    public static IMediaPlayer mediaPlayer;
    public static AtomicBoolean stopRequested = new AtomicBoolean(false);
    public final String tag = MediaPlayerService.class.getSimpleName();
    public StringBuilder formatBuilder; //格式化时间所需字符串构建器
    public Formatter formatter;

    public Handler handler;
    public BroadcastReceiver receiver;
    public String title, videoPath;
    public boolean fromThirdParty;
    /**
     * The last position/duration text built. buildTimeText keeps returning it while the player is
     * paused or absent, so the notification keeps showing the last known time.
     */
    public String timeText = "00:00/00:00";

    /*创建服务的Intent*/
    public static Intent createServiceIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    /**
     * Stops the service through stopService, which leads to onDestroy. The STOP_SERVICE branch of
     * the receiver calls this.
     */
    public static void stopPlayback(Context context) {
        stopRequested.set(false);

        Intent serviceIntent = MediaPlayerService.createServiceIntent(context);
        context.stopService(serviceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化接收
        String pause = getPackageName() + ".PAUSE", play = getPackageName() + ".PLAY", next = getPackageName() + ".NEXT", previous = getPackageName() + ".PREVIOUS", kill = getPackageName() + ".STOP_SERVICE";
        IntentFilter filter = new IntentFilter(pause);
        filter.addAction(play);
        filter.addAction(next);
        filter.addAction(previous);
        filter.addAction(kill);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                //停止播放
                if (action.equals(kill)) {
                    // Pauses a playing player and passes the playlist's current video and position
                    // to u.a. It then drops pending handler posts so the updater stops before the
                    // service is stopped.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        //临时记录pos
                        long pos = mediaPlayer.getCurrentPosition();
                        VideoFileData video = PlaylistManager.getInstance(context).currentVideo;
                        u.a(MediaPlayerService.this, video, pos);
                    }

                    if (handler != null) handler.removeCallbacksAndMessages(null);
                    MediaPlayerService.stopPlayback(context);
                }
                //暂停播放
                else if (action.equals(pause)) {
                    // Records the position the same way as STOP_SERVICE but keeps the service.
                    // Clearing pending posts before posting the updater again leaves a single
                    // update loop running.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        long pos = mediaPlayer.getCurrentPosition();
                        VideoFileData video = PlaylistManager.getInstance(context).currentVideo;
                        u.a(MediaPlayerService.this, video, pos);
                    }

                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.post(notificationUpdater);
                    }
                }
                //正式开始播放
                else if (action.equals(play)) {
                    // Starts only a player that is not already playing, then restarts the update
                    // loop the same way.
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();

                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.post(notificationUpdater);
                    }
                }
                //继续下一个播放
                else if (action.equals(next)) {
                    // key_loop_item 2 replays the current item, while 0, 1, 3 and 4 move on with
                    // playNext(true). Any other value does nothing.
                    int loopItem = getSharedPreferences("Pref", MODE_PRIVATE).getInt("key_loop_item", 0);
                    switch (loopItem) {
                        case 0:
                        case 1:

                        case 3:
                        case 4:
                            playlistOf(MediaPlayerService.this).playNext(true);

                            break;
                        case 2:
                            //如果是单曲循环,重新开始播放
                            playlistOf(MediaPlayerService.this).replayCurrent();
                            break;
                        default:
                            break;
                    }

                }
                //继续上一个播放
                else if (action.equals(previous)) {
                    // Uses the same mapping as NEXT, with playPrevious in place of playNext.
                    int loopItem = getSharedPreferences("Pref", MODE_PRIVATE).getInt("key_loop_item", 0);
                    switch (loopItem) {
                        case 0:
                        case 1:

                        case 3:
                        case 4:
                            playlistOf(MediaPlayerService.this).playPrevious();

                            break;
                        case 2:
                            //如果是单曲循环,重新开始播放
                            playlistOf(MediaPlayerService.this).replayCurrent();
                            break;
                        default:
                            break;
                    }
                }

            }
        };
        registerReceiver(receiver, filter);
        // Uses the main looper so notificationUpdater always runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Rebuilds the notification from the current title, path and time text and posts it under id
     * 2018, choosing between two calls on j by the useSideChannel extra. While a player exists it
     * reposts itself just past the next whole second: at 12345 ms the delay is 1000 - 345 + 100 =
     * 755 ms. While paused pos stays 0, giving 1100 ms.
     */
    public final Runnable notificationUpdater = new Runnable() {
        @Override
        public void run() {
            String timeText = timeTextOf(MediaPlayerService.this);
            Context context = getApplicationContext();
            final j notificationManager = new j(context);
            Notification notification = PlaybackNotification.create(getApplicationContext(), title, timeText, videoPath, fromThirdParty);
            boolean useSideChannel = notification.extras != null
                    && notification.extras.getBoolean("android.support.useSideChannel");
            if (useSideChannel) {
                notificationManager.a(new j.a(notificationManager.a_4.getPackageName(),
                        2018, null, notification));
                notificationManager.b.cancel(null, 2018);
            } else {
                notificationManager.b.notify(null, 2018, notification);
            }
            if (mediaPlayer != null) {
                int pos = 0;
                if (mediaPlayer.isPlaying()) {
                    pos = (int) mediaPlayer.getCurrentPosition();
                }
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.postDelayed(this, 1000 - (pos % 1000) + 100);
            }

        }
    };

    /*获取播放列表管理对象*/
    public final PlaylistManager getPlaylistManager() {
        return PlaylistManager.getInstance(getApplicationContext());
    }

    /**
     * Creates formatBuilder and formatter lazily, and formatTime depends on both, so formatTime
     * must not run before this. timeText changes only while playing: 65000 of 3725000 ms gives
     * 01:05/1:02:05.
     */
    public final String buildTimeText() {
        if (formatBuilder == null) formatBuilder = new StringBuilder();
        if (formatter == null) formatter = new Formatter(formatBuilder, Locale.getDefault());
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int duration = (int) mediaPlayer.getDuration();
            int position = (int) mediaPlayer.getCurrentPosition();
            return timeText = formatTime(position) + "/" + formatTime(duration);
        }
        return timeText;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String timeText = buildTimeText();
            // Intents with a name among their extras carry the title, path and third-party flag
            // directly. Others choose a playlist index, where -1 keeps the current one.
            if (intent.getExtras() != null && intent.getExtras().containsKey(".name")) {
                Bundle extras = intent.getExtras();
                title = extras.getString(".name");
                videoPath = extras.getString(".videoPath");
                fromThirdParty = extras.getBoolean(".third");
            } else {
                // -1 is the default when the extra is missing and leaves currentIndex unchanged.
                int playIndex = intent.getIntExtra(getPackageName() + ".positionInAlbum", -1);
                if (playIndex != -1) {
                    String message = "currentIndex:" + playIndex;
                    getPlaylistManager().currentIndex = playIndex;
                }
                VideoFileData video = getPlaylistManager().currentVideo;
                if (video != null) {
                    title = video.name;
                    videoPath = video.path;
                } else {
                    // With no current video, the notification gets empty strings.
                    title = "";
                    videoPath = "";
                }
                fromThirdParty = false;
            }
            Notification notification = PlaybackNotification.create(this, title, timeText, videoPath, fromThirdParty);

            // Uses the same id 2018 as notificationUpdater, which keeps rebuilding this
            // notification afterwards.
            startForeground(2018, notification);
            //创建通知栏
            handler.post(notificationUpdater);

        }
        String message = "onStartCommand: isFromThirdParty:" + fromThirdParty + " videoPath:" + videoPath;
        return super.onStartCommand(intent, flags, startId);
    }

    /*获取时间文本*/
    public static String timeTextOf(MediaPlayerService service) {
        // Static wrapper around buildTimeText, called from notificationUpdater.
        return service.buildTimeText();
    }

    /*获取播放列表管理对象*/
    public static PlaylistManager playlistOf(MediaPlayerService service) {
        // Static wrapper around getPlaylistManager, called from the receiver's NEXT and PREVIOUS
        // branches.
        return service.getPlaylistManager();
    }

    @Override
    public void onDestroy() {
        //取消接收通知
        unregisterReceiver(receiver);
        stopForeground(true);
        // Removes the pending update before clearing the handler, then cancels id 2018 through j.
        handler.removeCallbacks(notificationUpdater);
        handler = null;
        Context context = getApplicationContext();
        final j notificationManager = new j(context);
        notificationManager.b.cancel(null, 2018);

        super.onDestroy();
    }

    /**
     * Uses the same split as the controller, so 3725000 ms gives 1:02:05 and 65000 gives 01:05. It
     * needs formatBuilder and formatter already set by buildTimeText.
     */
    public String formatTime(int timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();

    }

    public static void replacePlayer(IMediaPlayer mediaPlayer) {
        // A different existing player is stopped if playing and released before the new one, which
        // may be null, is stored. Passing the current instance again only keeps it.
        if (MediaPlayerService.mediaPlayer != null && MediaPlayerService.mediaPlayer != mediaPlayer) {
            if (MediaPlayerService.mediaPlayer.isPlaying())
                MediaPlayerService.mediaPlayer.stop();
            MediaPlayerService.mediaPlayer.release();
            MediaPlayerService.mediaPlayer = null;
        }
        MediaPlayerService.mediaPlayer = mediaPlayer;
    }
}
