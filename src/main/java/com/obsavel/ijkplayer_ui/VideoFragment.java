/*
 * Plays a single video in an IjkVideoView, with a controller, overlay buttons and swipe gestures.
 * onViewCreated builds the VideoFileData for the path from the arguments and picks a start
 * position: the background service's player position, a saved pause position, or zero. It then
 * wires the controller and video view listeners and calls preparePlayer. Swipes from the video
 * view change window brightness (left side), music volume (right side) or seek position
 * (horizontal), and gestureMode keeps one gesture active until onActionDone. onPause saves history
 * and then either pauses and gives up audio focus or hands playback to MediaPlayerService;
 * onResume stops the service and prepares the player again. Settings such as night mode,
 * brightness, loop mode and timer are kept in the "Pref" SharedPreferences, and `lock` makes
 * onPlayPath's posted start, onPause and onResume run one at a time.
 */
package com.obsavel.ijkplayer_ui;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PlayCompleteEvent;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import player.ui.core.ControllerCallback;
import player.ui.core.PlaylistManager;
import player.ui.core.media.AspectRatioUtils;
import app.playback.settings.PlayerPreferences;
import player.ui.core.util.FileShareHelper;
import player.ui.core.util.VideoFileReader;

import media.store.play.record.history.PlaybackHistory;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicInteger;

import com.obsavel.videodownload.R;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoFragment extends Fragment
        implements
        IjkVideoView.OnGestureMoveListener,
        PlaylistManager.Listener,
        View.OnClickListener {

    /**
     * Returned by getDisplayName as the fallback when videoPath is empty.
     */
    public String tag = VideoFragment.class.getSimpleName();
    public Dialog loadingDialog;
    public IjkVideoView videoView;

    public View rootView;
    public AudioManager audioManager;
    /**
     * photoPosition and photoCount come from the arguments; the title shows "position/count" only
     * when both are nonzero, e.g. 3 and 12 give "3/12".
     */
    public int photoPosition;
    public int photoCount;
    /**
     * Copied into the playlist's currentIndex when no reload is pending, and sent to the service
     * as the album position when the playlist index is -1.
     */
    public int albumPosition;
    /**
     * Set by the orientation button; while true, the lock button listener pins the screen to the
     * sensor variant of its current orientation instead of free rotation.
     */
    public boolean orientationLocked;
    /**
     * Set when pauseForAudioFocusLoss unmuted the stream, so onResume can mute it again with one
     * toggle.
     */
    public boolean unmuteOnResume;
    // Audio focus is abandoned with the same listener that requested it.
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };
    /**
     * True from onPause until the next prepared callback; it tells preparePlayer that an existing
     * session is being resumed rather than freshly loaded.
     */
    public boolean needsResume;
    /**
     * Read by onPause and onStop; onStop pauses once while it is true and background play is off,
     * then clears it.
     */
    public boolean pauseOnStop;

    /**
     * preparePlayer uses videoPath in preference to videoUri; outside third-party mode it
     * overwrites videoPath with the playlist's current video path.
     */
    public String videoPath;
    public Uri videoUri;

    /**
     * Position in milliseconds to restore. It is filled by onPause, saved state, the service's
     * player, the saved pause position or a horizontal swipe, and preparePlayer seeks to it.
     */
    public int seekPosition;
    /**
     * Target accumulated over one horizontal swipe gesture; 0 means "start from the current
     * position", and onActionDone resets it to 0.
     */
    public int seekTarget;

    // video gesture
    public boolean nightMode;

    /**
     * Mirrors whether the music stream is muted; initVolume derives it, toggleMute flips it, and
     * the volume swipe clears it.
     */
    public boolean muted = false;
    /**
     * Window brightness from 0 to 1, used by night mode (0.2) and stepped by 0.05 on each
     * left-side swipe.
     */
    public float brightness;

    /**
     * When true, onViewCreated keeps the playlist index and seekPosition unchanged; onResume
     * clears it.
     */
    public boolean reloadPending;
    public VideoFragmentController controller;
    /**
     * When true, the playlist is bypassed: onPlayPath is ignored, previous/next are disabled, and
     * completion only marks the player paused.
     */
    public boolean isThirdParty;

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    public PlaybackReceiver receiver;

    public PlayerPreferences playerPreferences;
    public RelativeLayout topBar;
    public ImageView backButton;

    /**
     * Held by onPause, onResume and the start runnable posted by onPlayPath, so a path switch
     * never runs while the lifecycle code is saving or restoring state.
     */
    public final Object lock = new Object();

    /**
     * 0 = no gesture, 1 = brightness, 2 = volume, 3 = seek. The first swipe claims a mode, swipes
     * of another kind are ignored, and onActionDone sets it back to 0.
     */
    public final AtomicInteger gestureMode = new AtomicInteger(0);
    public ImageView nightModeButton;
    public TextView titleView;
    public ImageView downloadButton;
    public ImageView shareButton;
    public ImageView silenceButton;
    public ImageView dimMask;
    public ImageView dimMaskBottom;
    public ImageView orientationButton;
    public TextView subtitleText;
    public TextView brightnessText;

    @Override
    public void onPlaybackStopped() {
        // Shows the controller in its paused state when the playlist reports that playback
        // stopped.
        markPaused();
    }

    @Override
    public void onPathUpdated(String path) {
    }

    @Override
    public void onPlayPath(String path) {
        // Third-party videos have no playlist, so playlist-driven switches are ignored.
        if (isThirdParty) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.invalidate();
        videoPath = path;
        try {
            // Pausing happens right away, but the new path is set and started on the view's thread
            // later under `lock`. The texture render is chosen after start, and controller.playing
            // is set so a later preparePlayer keeps playing.
            videoView.post(() -> {
                synchronized (lock) {
                    videoView.setVideoPath(path);
                    videoView.start();
                    videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
                    controller.playing = true;
                    controller.showPermanently();
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onClick(final View view) {
        // Dispatches the overlay buttons by view id; ids that are not listed do nothing.
        int viewId = view.getId();
        if (viewId == R.id.silenceIv) {
            toggleMute();
            Toast.makeText(getContext(), muted ? R.string.sound_off : R.string.sound_on,
                    Toast.LENGTH_SHORT).show();
        } else if (viewId == R.id.nightModeIv) {
            nightMode = !nightMode;
            // Image level 0 is the night icon and 1 is the normal icon; onViewCreated and the
            // brightness swipe use the same mapping.
            nightModeButton.setImageLevel(nightMode ? 0 : 1);
            // Apply brightness
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Night mode always uses 0.2; leaving it sets -1, which hands brightness control back
            // to the system setting.
            brightness = .2f;
            layoutParams.screenBrightness = nightMode ? brightness : -1f;
            window.setAttributes(layoutParams);
            SharedPreferences sharedPreferences =
                    getContext().getSharedPreferences("Pref",
                            Context.MODE_PRIVATE);
            // Brightness is only stored when entering night mode, while the night flag is stored
            // either way, so onViewCreated can restore both.
            if (nightMode) {
                sharedPreferences.edit().putFloat("brightness", layoutParams.screenBrightness).apply();
            }
            sharedPreferences.edit().putBoolean("night", nightMode).apply();
            Toast.makeText(getContext(), nightMode ? R.string.night_mode : R.string.normal_mode,
                    Toast.LENGTH_SHORT).show();
        } else if (viewId == R.id.orientationIv) {
            // Requests the opposite orientation, e.g. portrait becomes sensor landscape, and marks
            // orientation as locked for the lock button listener.
            orientationLocked = true;
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (viewId == R.id.ivVideoPhotoBack) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (viewId == R.id.ivDownload) {
            if (getActivity() != null) {
                //下载视频
                VideoPhotoActivity videoPhotoActivity =
                        (VideoPhotoActivity) getActivity();
                // Casts the host to VideoPhotoActivity, so this button only works inside that
                // activity.
                videoPhotoActivity.postDownloadEvent();
            }
        } else if (viewId == R.id.ivVideoShare) {
            if (getActivity() != null) {
                //分享视频
                File videoFile = new File(videoPath);
                FileShareHelper.share(getActivity(), videoFile, "video/*", "share");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The instance is retained across configuration changes, which is why onCreateView can
        // return the view it already built instead of inflating again.
        setRetainInstance(true);
        if (bundle != null) {
            // A missing path becomes "", which onViewCreated treats as having no playlist video.
            videoPath = bundle.getString("intent_video_path", "");
            photoPosition = bundle.getInt("intent_video_photo_position", 0);
            photoCount = bundle.getInt("intent_video_photo_count", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates and wires the views only once; later calls return the same retained view with
        // its listeners already attached.
        if (rootView == null) {
            rootView =
                    inflater.inflate(R.layout.fragment_video_photo, container, false);

            videoView = (IjkVideoView) rootView.findViewById(R.id.video_view);

            topBar = (RelativeLayout) rootView.findViewById(R.
                    id.llVideoPhotoTop);
            backButton = (ImageView) rootView.
                    findViewById(R.id.ivVideoPhotoBack);
            titleView = (TextView) rootView.
                    findViewById(R.id.tvVideoPhotoTitle);
            downloadButton = (ImageView) rootView.
                    findViewById(R.id.ivDownload);
            shareButton = (ImageView) rootView.
                    findViewById(R.id.ivVideoShare);
            dimMask = (ImageView) rootView.
                    findViewById(R.id.dimMask);
            dimMaskBottom = (ImageView) rootView.
                    findViewById(R.id.dimMaskBottom);
            brightnessText = (TextView) rootView.
                    findViewById(R.id.brightnessTv);
            subtitleText = (TextView) rootView.
                    findViewById(R.id.subtitleTv);
            // The playback controller is a custom view declared in the layout, not a separate
            // MediaController window.
            controller = (VideoFragmentController) rootView.
                    findViewById(R.id.videoController);
            silenceButton = (ImageView) rootView.
                    findViewById(R.id.silenceIv);
            silenceButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            nightModeButton = (ImageView) rootView.
                    findViewById(R.id.nightModeIv);
            nightModeButton.setOnClickListener(this);
            orientationButton = (ImageView) rootView.
                    findViewById(R.id.orientationIv);
            orientationButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);

            // The loading dialog stays up until the prepared listener calls hideLoading.
            showLoading();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With background play off, the player is stopped and released on a worker thread; with it
        // on, the player is left for the service.
        if (!playerPreferences.isBackgroundPlayEnabled()) {
            new Thread(() -> {
                try {
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }
                    if (videoView != null) {
                        videoView.release(true);
                    }
                    if (videoView != null) {
                        videoView.stopBackgroundPlay();
                    }
                    IjkMediaPlayer.native_profileEnd();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }).start();
        }

        // Matches the registration in onViewCreated; the receiver must not be unregistered twice.
        getContext().unregisterReceiver(receiver);
        // If no background service took over, the scheduled timer job is cancelled and the stored
        // timer choice is reset to 0.
        if (!MediaPlayerService.isRunning.get()) {
            JobScheduler scheduler =
                    (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancel(22019);
            SharedPreferences preferences =
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            preferences.edit().putInt("key_item_timer", 0).apply();
        }
    }

    @Override
    public void onLeftSwipeUpOrDown(final boolean up) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // On the first swipe of a gesture the hint shows the window's current brightness as a
        // percentage before any step is applied.
        if (brightnessText.getVisibility() == View.INVISIBLE) {
            int pro = (int) (layoutParams.screenBrightness * 100.0F);
            String strAdd =
                    getString(R.string.brightness_hint) + pro + "%";
            brightnessText.setText(strAdd);
            brightnessText.setVisibility(View.VISIBLE);
        }

        // Ignored while a volume or seek gesture is active; otherwise this gesture claims mode 1.
        if (gestureMode.get() > 0 && gestureMode.get() != 1) return;
        if (gestureMode.get() == 0) gestureMode.set(1);

        // Any manual brightness change leaves night mode; onActionDone also stores night as false.
        if (nightMode) {
            nightMode = false;
            nightModeButton.setImageLevel(1);
        }

        // Each step is 0.05 and is clamped to 0..1, e.g. 0.98 raised becomes 1.03, clamps to 1.0
        // and shows "100%".
        if (up) {
            brightness += .05f;
            if (brightness > 1f) brightness = 1f;
        } else {
            brightness -= .05f;
            if (brightness < 0f) brightness = 0f;
        }
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
        int pro = (int) (brightness * 100.0F);
        String strAdd =
                getString(R.string.brightness_hint) + pro + "%";
        brightnessText.setText(strAdd);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is only taken when it is positive, so a player that is not yet prepared
        // (reporting 0) does not wipe an earlier seekPosition.
        synchronized (lock) {
            needsResume = true;
            int pos = videoView.getCurrentPosition();
            if (pos > 0) {
                seekPosition = pos;
            }
            if (!isThirdParty) {
                PlaylistManager playlistManager = getPlaylist();
                //自动保存播放记录
                VideoFileData videoFileData = playlistManager.currentVideo;
                // Saves the playlist's current video and position to playback history, so playlist
                // videos can resume later.
                PlaybackHistory.savePosition(getContext(), videoFileData, pos);
            }
            boolean isBackgroundPlay = playerPreferences.isBackgroundPlayEnabled();
            // This reduces to: pause and drop focus when background play is off or the video is
            // third-party; otherwise start the background service.
            if ((pauseOnStop && !isBackgroundPlay) ||
                    (!isBackgroundPlay) ||
                    isThirdParty) {
                pauseForAudioFocusLoss();
            } else {
                startPlaybackService();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            // The service's playback is stopped first so that only this fragment's player plays
            // after resume.
            MediaPlayerService.stopPlayback(getContext());
            // Re-reads the mute state and requests audio focus on every resume, because onPause
            // may have abandoned focus.
            initVolume();
            if (needsResume) {
                if (reloadPending) {
                    reloadPending = false;
                }
                // Only a fragment that has been paused prepares again; a first resume relies on
                // setupListeners having already prepared the player.
                preparePlayer();

                // restore the mute state that was cleared on pause
                if (unmuteOnResume) {
                    unmuteOnResume = false;
                    // pauseForAudioFocusLoss unmuted the stream, so toggling here mutes it again.
                    toggleMute();
                }
            }
        }
    }

    @Override
    public void onRightSwipeUpOrDown(final boolean up) {
        // Ignored while a brightness or seek gesture is active; otherwise this gesture claims mode
        // 2.
        if (gestureMode.get() > 0 && gestureMode.get() != 2) return;
        if (gestureMode.get() == 0) gestureMode.set(2);

        // The AudioManager is fetched once and cached; if the system returns none, the swipe is
        // ignored.
        if (audioManager == null)
            if ((audioManager = ((AudioManager) getContext()
                            .getSystemService
                                    (Context.AUDIO_SERVICE))) ==
                    null) return;

        // Unmutes before adjusting so that raising or lowering the volume is heard, and resets the
        // mute icon.
        if (muted) {
            muted = false;
            silenceButton.setImageLevel(0);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        // One system step per swipe event; FLAG_SHOW_UI shows the system volume panel.
        if (up) audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
        else audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only acts once per pauseOnStop request, and never when background play should keep
        // going.
        if (pauseOnStop && !playerPreferences.isBackgroundPlayEnabled()) {
            pauseOnStop = false;
            videoView.pause();
        }
    }

    @Override
    public void onSwipeLeftOrRight(final boolean left, float xvelocity) {
        // show controller
        if (!controller.isShowing()) controller.showPermanently();

        // Ignored while another gesture is active; otherwise this gesture claims mode 3.
        if (gestureMode.get() > 0 && gestureMode.get() != 3) return;
        if (gestureMode.get() == 0) gestureMode.set(3);

        // stop playing
        if (videoView.isPlaying()) videoView.pause();

        int duration = videoView.getDuration();
        // The first swipe of a gesture starts from the player's position; later swipes build on
        // the accumulated target.
        if (seekTarget == 0) seekTarget = videoView.getCurrentPosition();

        // The step grows with horizontal speed: above 300 gives 4000 ms, 200 to 300 gives 3000,
        // 100 to 200 gives 2000, and slower gives 1000. For example, at 10000 ms a right swipe at
        // speed 250 moves to 13000.
        int step = 1000;
        float v = Math.abs(xvelocity);
        if (v > 300.0F) {
            step = 4000;
        } else if (v >= 200.0f) {
            step = 3000;
        } else if (v >= 100.0f) {
            step = 2000;
        }

        // A right swipe moves forward and is clamped to the duration; a left swipe moves back and
        // is clamped to 0.
        if (!left) {
            seekTarget += step;
            if (seekTarget > duration) {
                seekTarget = duration;
            }
        } else {
            seekTarget -= step;
            if (seekTarget < 0) seekTarget = 0;
        }
        seekPosition = seekTarget;
        // The seek and controller updates are posted to the controller's thread; failures are only
        // logged so a bad seek does not end the gesture.
        controller.post(() -> {
            try {
                videoView.seekTo(seekPosition);
                controller.playedTimeView.setText
                        (controller.formatTime(seekPosition));
                final int p =
                        (duration != 0) ? (int) (seekTarget * 1000L / duration) : 0;
                controller.seekBar.setProgress(p);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("though_play", true).apply();

        playerPreferences =
                new PlayerPreferences(getContext());
        // Stores this fragment on the PlaylistManager for this context, which the rest of the
        // fragment reaches through getPlaylist.
        getPlaylist().fragment = this;

        // init gesture
        sharedPreferences =
                getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);

        // Night mode forces 0.2. Otherwise a saved brightness is applied only when it differs from
        // the 0.2 default, so the default leaves the system brightness alone.
        brightness = sharedPreferences.getFloat("brightness", .2f);
        nightMode = sharedPreferences.getBoolean("night", false);
        nightModeButton.setImageLevel(nightMode ? 0 : 1);
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (nightMode) {
            layoutParams.screenBrightness = .2f;
            window.setAttributes(layoutParams);
        } else if (brightness != .2f) {
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }

        if (!TextUtils.isEmpty(videoPath)) {
            isThirdParty = false;
            final File temp = new File(videoPath);
            VideoFileData videoFileData;
            // For an existing local file, metadata is read and sharing is offered; otherwise only
            // the path is known and download is offered instead.
            if (temp.exists()) {
                videoFileData =
                        VideoFileReader.INSTANCE.read(temp);
                downloadButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                videoFileData = new VideoFileData();
                videoFileData.path = videoPath;
                downloadButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
            }
            if (photoPosition != 0 && photoCount != 0) {
                titleView.setText(photoPosition + "/" + photoCount);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            long playVideoId =
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
                            .getLong("playing_video_id", -1);
            // Start position order: if the service still holds a player, the current video exists
            // and the ids match, resume from the service player; else use the saved pause position
            // when the pause id matches; a video id of 0 starts at 0.
            if (!reloadPending) {
                getPlaylist().currentIndex = albumPosition;
                if (videoFileData.videoId != 0) {
                    if (MediaPlayerService.mediaPlayer != null &&
                            getPlaylist().currentVideo != null &&
                            videoFileData.videoId == playVideoId) {
                        // 如果要播放的视频是勾上了暂停播放的，就继续从前一个位置开始
                        seekPosition = ((int) MediaPlayerService.mediaPlayer
                                .getCurrentPosition());
                    } else {
                        long mediaId = videoFileData.videoId;
                        long saveId =
                                getContext()
                                        .getSharedPreferences("Pref",
                                                Context.MODE_PRIVATE)
                                        .getLong(
                                                "pause_video_id",
                                                -1);
                        if (mediaId != -1 && (saveId != -1) &
                                (mediaId == saveId)) {
                            int position = (int) getContext()
                                    .getSharedPreferences("Pref",
                                            Context.MODE_PRIVATE)
                                    .getLong("pause_position",
                                            -1);
                            if (position != -1) {
                                seekPosition = position;
                            }
                        }
                    }
                } else {
                    seekPosition = 0;
                }
            }

            PlaylistManager playlistManager = getPlaylist();
            // currentVideo is replaced only after the position check above, which tested the
            // previous current video.
            playlistManager.currentVideo = videoFileData;

            PlaybackHistory.updateVideoInfo(playlistManager.contextRef.get(), videoFileData);
        }
        // drop the player reference held by the service
        Thread thread = new Thread(
                () -> {
                    MediaPlayerService.setMediaPlayer(null);
                });
        thread.start();

        // init controller
        final RelativeLayout topBar = this.topBar;
        // Gives the top bar to the controller and adds the overlay buttons and masks to its hide
        // list.
        controller.setSupportActionBar(topBar);
        controller.addToHideList(silenceButton);
        controller.addToHideList(nightModeButton);
        controller.addToHideList(orientationButton);
        controller.addToHideList(dimMask);
        controller.addToHideList(dimMaskBottom);

        // Each press moves the view to another aspect ratio and shows a toast naming it.
        controller.setmFullScreenListener(v -> {
            int ratio = videoView.toggleAspectRatio();
            String text = AspectRatioUtils.describe(getActivity(), ratio);
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        });

        // Third-party videos have no playlist, so previous and next are disabled as well as
        // ignored in their listeners.
        controller.setEnablePreviousNextBtn(!isThirdParty);
        controller.setmNextListener(v -> {
            if (isThirdParty) return;
            if (videoView.isPlaying()) {
                videoView.pause();
                // Marks the controller as paused before the playlist switches, so the switch
                // starts from a paused state.
                markPaused();
            }

            // decide next video based on current looping status
            SharedPreferences sharedPreferences1 =
                    getContext()
                            .getSharedPreferences("Pref",
                                    Context.MODE_PRIVATE);
            // Loop mode 2 picks a random video; modes 0, 1, 3 and 4 all go to the next one with
            // true; any other value does nothing.
            switch (sharedPreferences1.getInt(
                    "key_loop_item",
                    0)) {
                case 0:
                case 1:
                    getPlaylist().playNext(true);
                    break;
                case 3:
                case 4:
                    getPlaylist().playNext(true);
                    break;
                case 2:
                    getPlaylist().playRandom();
                    break;
            }
        });

        controller.setmPreviousListener(v -> {
            if (isThirdParty) return;
            if (videoView.isPlaying()) {
                videoView.pause();
                markPaused();
            }

            // decide previous video based on current looping status
            SharedPreferences p =
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            // Loop mode 2 picks a random video; modes 0, 1, 3 and 4 go to the previous one; any
            // other value does nothing.
            switch (p.getInt("key_loop_item", 0)) {
                case 0:
                case 1:
                    getPlaylist().playPrevious();
                    break;
                case 3:
                case 4:
                    getPlaylist().playPrevious();
                    break;
                case 2:
                    getPlaylist().playRandom();
                    break;
            }
        });

        controller.setmOnLockButtonListener(v -> {
            // When the controller is locked or orientation was locked by the button, the screen is
            // pinned to the sensor variant of its current orientation; otherwise free sensor
            // rotation is restored.
            if (controller.locked) {
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE)
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                else
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (orientationLocked) {
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            } else {
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        });

        // Subtitles start hidden and empty for every video.
        subtitleText.setVisibility(View.GONE);
        subtitleText.setText("");
        controller.addCallback(new ControllerCallback(this));
        // setup VideoView
        setupListeners();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // The package-specific PAUSE action is the timer broadcast handled by PlaybackReceiver.
        intentFilter.addAction(getContext().getPackageName() + ".PAUSE");
        receiver = new PlaybackReceiver();
        // From Android 13 (API 33) an export flag can be passed; RECEIVER_NOT_EXPORTED accepts
        // this app's own broadcasts alongside the system screen events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, intentFilter);
        }

        sharedPreferences = getContext().getSharedPreferences("Pref",
                Context.MODE_PRIVATE);
        boolean shouldGuide =
                sharedPreferences.getBoolean("gesture", true);
        // The guide shows only once: the flag is cleared before the dialog opens, and tapping
        // anywhere on its layout dismisses it.
        if (shouldGuide) {
            sharedPreferences.edit().putBoolean("gesture", false).apply();
            View layout =
                    View.inflate(getContext(), R.layout.dialog_gesture_guide_layout, null);
            AlertDialog gestureDialog =
                    new AlertDialog.Builder(getContext(), R.style.MyGuideDlg)
                            .setView(layout).show();
            layout.setOnClickListener(v -> gestureDialog.dismiss());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pair is read back in onViewStateRestored.
        outState.putInt("seek", seekPosition);
        outState.putBoolean("isPlay", controller.playing);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            seekPosition = savedInstanceState.getInt("seek");
            // Defaults to playing when the flag is missing, and seeks at once to the saved
            // position.
            controller.playing =
                    savedInstanceState.getBoolean("isPlay", true);
            videoView.seekTo(seekPosition);
        }
    }

    public final PlaylistManager getPlaylist() {
        // Every playlist lookup in this class goes through here, so all of them share one manager
        // per context.
        return PlaylistManager.from(getContext());
    }

    public String getDisplayName() {
        // Shows the path when there is one, and the class name otherwise.
        return TextUtils.isEmpty(videoPath) ? tag : videoPath;
    }

    public void hideLoading() {
        // Dismisses only a showing dialog, and only while the host activity is neither finishing
        // nor destroyed.
        if ((loadingDialog != null) && loadingDialog.isShowing())
            if (!getActivity().isDestroyed() && !getActivity().isFinishing())
                loadingDialog.dismiss();
    }

    public final void initVolume() {
        AudioManager audioManager =
                (AudioManager) getContext()
                        .getSystemService(Context.AUDIO_SERVICE);

        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A volume of 0 counts as muted; from API 23 an explicit stream mute also counts, and the
        // silence icon follows.
        muted = volume == 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            muted =
                    muted ||
                            audioManager
                                    .isStreamMute(AudioManager.STREAM_MUSIC);
        }
        silenceButton.setImageLevel(muted ? 1 : 0);
        // Requests transient focus with focusListener, the same listener pauseForAudioFocusLoss
        // passes when abandoning focus.
        audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public final void setupListeners() {
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> {
            hideLoading();
            // A completed prepare ends the resume state, so a later preparePlayer treats the
            // player as freshly loaded.
            if (needsResume) needsResume = false;
            controller.show(5000);
        });

        videoView.setOnCompletionListener(mp -> {
            // Third-party playback stops at the end, whatever the loop mode.
            if (isThirdParty) {
                markPaused();
                return;
            }
            hideLoading();
            EventBus.getDefault().post(new PlayCompleteEvent(getActivity()));
            SharedPreferences sharedPreferences =
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            int loop = sharedPreferences.getInt("key_loop_item", 0);
            int timer = sharedPreferences.getInt("key_item_timer", 0);
            // A timer value of 5 makes this one completion behave like loop mode 0 and resets the
            // stored timer to 0.
            if (timer == 5) {
                loop = 0;
                sharedPreferences.edit()
                        .putInt("key_item_timer", 0).apply();
            }
            // Loop modes: 0 saves the position and stops, 1 plays the next video with false, 2
            // plays a random video, 3 replays the current video, 4 plays the next video with true.
            switch (loop) {
                case 0:
                    VideoFileData videoFileData =
                            PlaylistManager.from(getContext()).currentVideo;
                    PlaybackHistory.savePosition(getContext(),
                            videoFileData,
                            videoView.getCurrentPosition());
                    controller.setKeepScreenOn(false);
                    markPaused();
                    break;
                case 1:
                    getPlaylist().playNext(false);
                    break;
                case 2:
                    getPlaylist().playRandom();
                    break;
                case 3:
                    getPlaylist().playVideo(getPlaylist().currentVideo);
                    break;
                case 4:
                    getPlaylist().playNext(true);
                    break;
            }
        });

        videoView.setOnGestureMoveListener(this);
        preparePlayer();
    }

    public final void preparePlayer() {
        // Outside third-party mode the path always comes from the playlist's current video; a
        // missing current video leaves only videoUri to try.
        if (!isThirdParty) {
            VideoFileData currentVideo =
                    getPlaylist().currentVideo;
            if (currentVideo != null)
                videoPath = currentVideo.path;
            else videoPath = null;
        }

        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
        } else if (videoUri != null) {
            videoView.setVideoURI(videoUri);
        } else {
            // With neither a path nor a Uri, a toast is shown and nothing is prepared.
            Toast.makeText(getContext(), R.string.parse_file_path_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // On resume a playing player is paused and its live position kept; then the player seeks
        // and follows controller.playing.
        if (needsResume) { // not a freshly loaded player
            if (videoView.isPlaying()) {
                videoView.pause();
                seekPosition = videoView.getCurrentPosition();
            }
            videoView.seekTo(seekPosition);
            if (controller.playing) {
                videoView.start();
                videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            } else {
                videoView.pause();
            }
        } else {
            // A fresh load seeks 100 ms past a nonzero saved position, e.g. 30000 becomes 30100,
            // while 0 starts from the beginning without a seek.
            if (seekPosition != 0) {
                seekPosition += 100;
                videoView.seekTo(seekPosition);
            }
            if (controller.playing) {
                videoView.start();
                videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            } else {
                videoView.pause();
            }
        }
    }

    public final void toggleMute() {
        // Without a context nothing changes; otherwise the flag, the icon and the stream mute stay
        // in step.
        if (getContext() != null) {
            AudioManager audioManager =
                    (AudioManager) getContext()
                            .getSystemService(Context.AUDIO_SERVICE);
            muted = !muted;
            silenceButton.setImageLevel(muted ? 1 : 0);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
        }
    }

    public final void markPaused() {
        // Marks the controller as not playing and keeps it on screen so the play button can be
        // reached.
        if (controller != null) {
            controller.playing = false;
            controller.showPermanently();
        }
    }

    @Override
    public void onActionDown() {
    }

    public final void pauseForAudioFocusLoss() {
        if (videoView.isPlaying()) videoView.pause();
        // After 500 ms a muted stream is unmuted and unmuteOnResume is set, so onResume can mute
        // it again.
        videoView.postDelayed(() -> {
            if (muted) {
                unmuteOnResume = true;
                toggleMute();
            }
        }, 500);
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                .abandonAudioFocus(focusListener);
    }

    @Override
    public void onActionDone() {
        // Ends the gesture claimed by the swipes. A seek gesture commits seekPosition and resumes
        // only if the controller was playing; brightness is saved with night mode off; volume
        // needs no follow-up.
        if (gestureMode.get() == 3) {
            videoView.seekTo(seekPosition);
            if (controller.playing) videoView.start();
            seekTarget = 0;
            controller.show(5000);
        } else if (gestureMode.get() == 1) {
            SharedPreferences sharedPreferences = getContext()
                    .getSharedPreferences("Pref", Context.MODE_PRIVATE);
            sharedPreferences.edit().putFloat("brightness", brightness).apply();
            sharedPreferences.edit().putBoolean("night", false).apply();
            brightnessText.setVisibility(View.INVISIBLE);
        } else if (gestureMode.get() == 2) {
        }
        if (gestureMode.get() > 0) gestureMode.set(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the service still holds a player, its position and play state are copied so the
        // fragment continues where background playback was.
        if (MediaPlayerService.mediaPlayer != null) {
            this.seekPosition =
                    ((int) MediaPlayerService.mediaPlayer.getCurrentPosition());
            this.controller.playing = MediaPlayerService.mediaPlayer.isPlaying();
        }
        // Shows the controller for 5 seconds if it is hidden.
        if (controller.isShowing() == false) controller.show(5000);
    }

    public void showLoading() {
        // The dialog is built once and reused; repeated calls do nothing while it is showing.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getContext(), R.style.video_loading_dialog_style);
            loadingDialog.setContentView(R.layout.dialog_video_loading);
            TextView textView =
                    loadingDialog.findViewById(R.id.tv_loading_des);
            textView.setText(R.string.loading);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void startPlaybackService() {
        // video will go on in background
        Intent playbackService =
                new Intent(getContext(), MediaPlayerService.class);
        // Third-party videos send a display name: the last path segment, URL-decoded, e.g.
        // "/videos/a%20b.mp4" gives "a b.mp4"; an empty path gives the app name.
        if (isThirdParty) {
            String extra;
            if (TextUtils.isEmpty(videoPath))
                extra = getString(R.string.app_name);
            else {
                extra = videoPath;
                try {
                    final String separator = File.separator;
                    int i = extra.lastIndexOf(separator);
                    if (i != -1) {
                        extra = extra.substring(i + 1);
                    }
                    // If decoding throws, the undecoded last segment is kept as the name.
                    extra = URLDecoder.decode(extra, "utf-8");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            Bundle mBundle = new Bundle();
            mBundle.putString(".name", extra);
            mBundle.putString(".videoPath", videoPath);
            mBundle.putBoolean(".third", true);
            playbackService.putExtras(mBundle);
        } else if (getPlaylist().currentIndex == -1) {
            playbackService.putExtra(getContext().getPackageName() +
                    ".positionInAlbum", (albumPosition));
        }
        // Set before the service starts, so onDestroy sees a running service and keeps the timer
        // job.
        MediaPlayerService.isRunning.set(true);

        getContext().startService(playbackService);
        try {
            new Thread(() -> {
                // The video view's background switch runs on a worker thread, separate from the
                // service start.
                videoView.enterBackground();
            }).start();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /*
     * handles screen state changes and the timer's pause broadcast
     */
    public class PlaybackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Null context, intent or action is ignored.
            if ((context == null) || (intent == null)) return;

            final String TIMER = context.getPackageName() + ".PAUSE";
            String action = intent.getAction();

            if (action == null) return;

            if (TIMER.equals(action)) {
                // 判断服务是否在运行
                if (!MediaPlayerService.isRunning.get()) {
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                        long position = videoView.getCurrentPosition();
                        VideoFileData videoFileData =
                                PlaylistManager.from(videoView.getContext()).currentVideo;
                        PlaybackHistory.savePosition(videoView.getContext(), videoFileData,
                                position);
                        controller.setKeepScreenOn(false);
                        markPaused();
                    }
                }
            } else {
                // Screen on, screen off and user present are received but cause no change.
                switch (action) {
                    case Intent.ACTION_SCREEN_ON:
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        break;
                }
            }
        }
    }
}
