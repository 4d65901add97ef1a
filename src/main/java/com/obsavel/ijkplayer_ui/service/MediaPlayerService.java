/*
 * Runs playback in the background as a foreground service with a notification showing the current
 * file and elapsed/total time. The player sits in a static field set through setMediaPlayer, so
 * callers and this service share one instance, while the playlist comes from PlaylistManager.
 * onCreate registers a receiver for pause, play, next, previous and stop actions and creates the
 * main-thread handler. onStartCommand then fills in the name and path, starts the foreground
 * notification and begins a self-repeating task that redraws it about once per playback second.
 */
package com.obsavel.ijkplayer_ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import media.store.play.record.history.PlaybackHistory;
import player.ui.core.PlaylistManager;
import app.playback.notification.PlaybackNotifier;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Media player background service for the ijk media player.
 */
public class MediaPlayerService extends Service {
    /**
     * Shared across the process; setMediaPlayer replaces it and releases the old one.
     */
    public static IMediaPlayer mediaPlayer;
    public static AtomicBoolean isRunning = new AtomicBoolean(false);

    public BroadcastReceiver receiver;

    //Additional information
    public StringBuilder timeBuilder;
    public Formatter formatter;
    public Handler handler;
    public String videoName;
    public String videoPath;
    public boolean isFromThirdParty;

    public final String TAG = MediaPlayerService.class.getSimpleName();

    public String timeText = "00:00/00:00";

    /**
     * Rebuilds the notification under id 2018 and posts itself again while a player exists; once
     * no player is set, the chain stops after this run.
     */
    public final Runnable updateNotificationTask = new Runnable() {
        @Override
        public void run() {
            String timeText = refreshTimeText();
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.notify(2018, PlaybackNotifier.buildPlaybackNotification(getApplicationContext(),
                    videoName, timeText, videoPath, isFromThirdParty));
            if (mediaPlayer != null) {
                int timeDelay = 0;
                if (mediaPlayer.isPlaying()) {
                    timeDelay = (int) mediaPlayer.getCurrentPosition();
                }
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }

                // Schedule the next update shortly after the next whole second of playback
                handler.postDelayed(this, 1000 - timeDelay % 1000 + 100);
            }
        }
    };

    /**
     * Stop playing the background
     *
     * @param activity Context
     */
    public static void stopPlayback(Context activity) {
        // Clears the running flag before asking the system to stop the service, which ends in
        // onDestroy.
        final AtomicBoolean running = isRunning;
        running.set(false);
        activity.stopService(createServiceIntent(activity));
    }

    /**
     * Pass in the currently playing IMediaPlayer. exit to stop playing {@link #stopPlayback(Context)}
     *
     * @param player the player to keep; a different previous player is stopped and released
     */
    public static void setMediaPlayer(IMediaPlayer player) {
        // Passing the same player again leaves it untouched. Passing a different one, or null,
        // stops the old player if it is playing and releases it first, so only one player is held
        // at a time.
        if (mediaPlayer != null && mediaPlayer != player) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = player;
    }

    public static Intent createServiceIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public final PlaylistManager getPlaybackManager() {
        // Fetches the manager for the application context on every call rather than caching it.
        return PlaylistManager.from(getApplicationContext());
    }

    /**
     * @param time The unit is ms
     * @return the time formatted as mm:ss or h:mm:ss
     */
    public String formatTime(int time) {
        // Integer division drops the leftover milliseconds. Example: 3,725,000 ms is 3,725 s,
        // which gives 1 hour, 2 minutes, 5 seconds and "1:02:05"; 65,000 ms gives "01:05". Minutes
        // wrap at 60, and hours only appear when they are above zero.
        time /= 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;
        // The formatter appends into timeBuilder, so the buffer is cleared before each use.
        // toString copies the result out, so two calls in one expression do not overwrite each
        // other. This relies on timeBuilder and formatter existing, which refreshTimeText ensures.
        timeBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @NonNull
    public final String refreshTimeText() {
        if (timeBuilder == null) {
            timeBuilder = new StringBuilder();
        }
        if (formatter == null) {
            formatter = new Formatter(timeBuilder, Locale.getDefault());
        }
        String timeText;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int duration = (int) mediaPlayer.getDuration();
            timeText = formatTime((int) mediaPlayer.getCurrentPosition()) + "/" + formatTime(duration);
            this.timeText = timeText;
        } else {
            timeText = this.timeText;
        }

        return timeText;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Actions are prefixed with the package name; senders such as TimerJobService build the
        // same strings.
        String PAUSE_ACTION = getPackageName() + ".PAUSE";
        String PLAY_ACTION = getPackageName() + ".PLAY";
        String NEXT_ACTION = getPackageName() + ".NEXT";
        String PREVIOUS_ACTION = getPackageName() + ".PREVIOUS";
        String STOP_ACTION = getPackageName() + ".STOP_SERVICE";

        IntentFilter intentFilter = new IntentFilter(PAUSE_ACTION);
        intentFilter.addAction(PLAY_ACTION);
        intentFilter.addAction(NEXT_ACTION);
        intentFilter.addAction(PREVIOUS_ACTION);
        intentFilter.addAction(STOP_ACTION);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(STOP_ACTION)) {
                    // Stop saves the playback position only if the player was playing. It then
                    // drops every pending handler task, including the notification refresh, before
                    // stopping the service.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            PlaybackHistory.savePosition(MediaPlayerService.this, PlaylistManager.from(context).currentVideo, currentPosition);
                        }
                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    stopPlayback(context);
                } else if (action.equals(PAUSE_ACTION)) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            PlaybackHistory.savePosition(MediaPlayerService.this, PlaylistManager.from(context).currentVideo, currentPosition);
                        }
                    }
                    // After pausing, the refresh chain is restarted so the notification is redrawn
                    // with the cached time text; while paused it keeps reposting every 1,100 ms.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.post(updateNotificationTask);
                    }
                } else if (action.equals(PLAY_ACTION)) {
                    if (mediaPlayer != null) {
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                        }
                    }
                    if (handler != null) {
                        // Clears any pending refresh before posting a new one, so only one chain
                        // runs.
                        handler.removeCallbacksAndMessages(null);
                        handler.post(updateNotificationTask);
                    }
                } else if (action.equals(NEXT_ACTION)) {
                    SharedPreferences settingsPref = getSharedPreferences("Pref", 0);
                    // The loop setting chooses the step: 2 plays a random item, 0, 1, 3 and 4 move
                    // forward in list order, and any other value does nothing.
                    int loopItem = settingsPref.getInt("key_loop_item", 0);
                    switch (loopItem) {
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                            getPlaybackManager().playNext(true);
                            break;
                        case 2:
                            PlaylistManager manager = getPlaybackManager();
                            manager.playRandom();
                            break;
                    }
                } else if (action.equals(PREVIOUS_ACTION)) {
                    SharedPreferences settingsPref = getSharedPreferences("Pref", 0);
                    // Same choice as for next: 2 plays a random item, 0, 1, 3 and 4 go back one
                    // item, and other values do nothing.
                    int loopItem = settingsPref.getInt("key_loop_item", 0);
                    switch (loopItem) {
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                            getPlaybackManager().playPrevious();
                            break;
                        case 2:
                            getPlaybackManager().playRandom();
                            break;
                    }
                }
            }
        };
        // From Android 13 on, the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // The handler is created here, before onStartCommand posts the refresh task on it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registration, removes the foreground notification, stops the refresh
        // chain, and cancels notification 2018 in case a refresh already redrew it.
        unregisterReceiver(receiver);
        stopForeground(true);
        handler.removeCallbacks(updateNotificationTask);
        handler = null;
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.cancel(2018);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips setup entirely, so no foreground notification is started for that
        // call.
        if (intent != null) {
            timeText = refreshTimeText();
            // A name among the extras means a direct start with name, path and third-party flag; otherwise
            // the details come from the playback manager's current item.
            if (intent.getExtras() != null && intent.getExtras().containsKey(".name")) {
                final Bundle extras = intent.getExtras();
                videoName = extras.getString(".name");
                videoPath = extras.getString(".videoPath");
                isFromThirdParty = extras.getBoolean(".third");

            } else {
                // A position extra, when present, moves the playlist to that index before the
                // current item is read; -1 keeps the current index.
                int currentIndex = intent.getIntExtra(getPackageName() + ".positionInAlbum", -1);
                if (currentIndex != -1) {
                    getPlaybackManager().currentIndex = currentIndex;
                }
                VideoFileData data = getPlaybackManager().currentVideo;
                if (data != null) {
                    videoName = data.name;
                    videoPath = data.path;
                } else {
                    // Without a current item, the notification shows an empty name and path.
                    videoName = "";
                    videoPath = "";
                }
                isFromThirdParty = false;
            }


            // Both this call and the refresh task use id 2018, so the refresh updates this same
            // foreground notification instead of adding another.
            startForeground(2018, PlaybackNotifier.buildPlaybackNotification(this,
                    videoName, timeText, videoPath, isFromThirdParty));
            handler.post(updateNotificationTask);
        }

        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

}
