/*
 * Provides a playback control overlay: a seek bar with played and total time, plus play, lock,
 * full-screen and optional previous/next buttons, inflated from video_controller. Each direct
 * child of the layout's first group goes into hideViews and starts hidden. show fades those views
 * in and schedules hideRunnable after the timeout; hide fades them out. While the overlay is
 * visible and the player is playing, progressRunnable re-posts itself about once a second to
 * refresh the seek bar and labels from the MediaPlayerControl given to setMediaPlayer. Locking
 * hides every control except the lock button.
 */
package com.obsavel.ijkplayer_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsavel.videodownload.R;
import app.ui.ids.ViewIds;
import media.player.ui.controller.IMediaController;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class VideoFragmentController extends FrameLayout implements View.OnClickListener, IMediaController {
    public final String tag = VideoFragmentController.class.getSimpleName();
    public MediaController.MediaPlayerControl mediaPlayer;
    public View actionBarView;
    public TextView playedTimeView, totalTimeView;
    public SeekBar seekBar;
    public ImageView playButton;
    public ImageView lockButton;
    public ImageView fullScreenButton;
    /**
     * dragging is true while the user holds the seek thumb, locked is toggled by the lock button,
     * and showing records whether the overlay is currently visible.
     */
    public boolean dragging, locked, showing;
    /**
     * Starts true to match the keep-screen-on set in initView. updatePlayIcon turns it into the
     * play button's image level.
     */
    public boolean playing = true;
    public Formatter formatter;
    /**
     * Held while reading position and duration so updateProgress reads both as one pair.
     */
    public final Object progressLock = new Object();
    public StringBuilder formatBuilder;
    public OnClickListener fullScreenListener, lockListener;
    /**
     * Posted with a delay by show and cancelled before each new delay, so only the latest timeout
     * hides the overlay.
     */
    public final Runnable hideRunnable = this::hide;
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!dragging && showing && mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Aligns the next refresh to the next whole second of playback. Example: position
                // 3450 ms gives a delay of 1000 - 450 = 550 ms. The loop stops while dragging,
                // hidden or paused; show and onStopTrackingTouch post it again.
                postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };
    public ArrayList<View> hideViews = new ArrayList<>();
    public ImageView previousButton;
    public ImageView nextButton;

    public VideoFragmentController(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoFragmentController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoFragmentController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoFragmentController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Example: 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving "1:02:05". 65000 ms gives "01:05".
     * Clearing formatBuilder first makes each result hold only this call's text, since formatter
     * appends to that builder.
     */
    public String formatTime(int duration) {
        int totalSeconds = duration / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public void initView(Context context) {
        setKeepScreenOn(true);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        seekBar = findViewById(ViewIds.seekBar);
        playedTimeView = findViewById(ViewIds.playedTimeTv);
        totalTimeView = findViewById(ViewIds.totalTimeTv);
        lockButton = findViewById(ViewIds.lockOperationIv);
        playButton = findViewById(ViewIds.playIv);
        fullScreenButton = findViewById(ViewIds.fullScreenIv);
        previousButton = findViewById(R.id.previousIv);
        nextButton = findViewById(R.id.nextIv);
        lockButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        // Expects the inflated layout's first child to be a ViewGroup. Each of its direct children
        // is hidden and registered for show/hide fading.
        ViewGroup group = (ViewGroup) view.getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            addToHideList(child);
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The seek bar works in thousandths of the duration, so 0 to 1000 maps to 0 to duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; updateProgress's own setProgress calls are
                // ignored here.
                if (fromUser == false) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }

                long duration = mediaPlayer.getDuration();
                // Example: progress 250 on a 200000 ms duration seeks to 50000 ms. The long
                // product keeps duration times progress from overflowing int. The seek happens on
                // every move, not just on release.
                long newposition = (duration * progress) / 1000L;
                mediaPlayer.seekTo((int) newposition);
                if (playedTimeView != null) playedTimeView.setText(formatTime((int) newposition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // A one-hour timeout keeps the overlay up for the whole drag.
                show(3600000);

                dragging = true;

                // By removing these pending progress messages we make sure
                // that a) we won't update the progress while the user adjusts
                // the seekbar and b) once the user is done dragging the thumb
                // we will post one of these messages to the queue again and
                // this ensures that there will be exactly one message queued up.
                removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                updateProgress();
                // Integer.MAX_VALUE milliseconds is about 24.8 days, so after a drag the overlay
                // effectively stays until something else hides it.
                show(Integer.MAX_VALUE);
                post(progressRunnable);
            }
        });
    }

    public void addCallback(ControllerCallback callback) {

    }

    /**
     * Removing first prevents duplicate entries. Enabled buttons go back in hidden and fade with
     * the rest. Disabled buttons are set GONE and, being out of the list, are never faded in.
     */
    public void setEnablePreviousNextBtn(boolean enable) {
        for (View button : new View[]{previousButton, nextButton}) {
            hideViews.remove(button);
            if (enable) {
                addToHideList(button);
            } else {
                button.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void setAnchorView(View view) {

    }

    public void setmOnLockButtonListener(
            OnClickListener onClickListener) {
        this.lockListener = onClickListener;
    }

    public void setmFullScreenListener(
            OnClickListener onClickListener) {
        this.fullScreenListener = onClickListener;
    }

    public void setmPreviousListener(
            OnClickListener onClickListener) {
        // Previous and next listeners go straight onto the buttons, unlike lock and full-screen,
        // whose clicks pass through onClick first.
        previousButton.setOnClickListener(onClickListener);
    }

    public void setmNextListener(
            OnClickListener onClickListener) {
        nextButton.setOnClickListener(onClickListener);
    }

    public void addToHideList(View view) {
        if (view == null) {
            return;
        }
        // In the layout editor views stay visible for preview; at runtime they start GONE until
        // show fades them in.
        if (!isInEditMode()) {
            view.setVisibility(GONE);
        }
        hideViews.add(view);

    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    /**
     * 隐藏所有控制器的子View
     */
    @Override
    synchronized public void hide() {
        // Does nothing when already hidden. Otherwise it stops progress refreshes, and when locked
        // fades only the lock button, since onClick already set the other controls GONE.
        if (!isShowing()) {
            return;
        }
        showing = false;
        removeCallbacks(progressRunnable);
        if (actionBarView != null) {
            actionBarView.setVisibility(GONE);
        }
        if (!locked) {
            for (View hideView : hideViews) {
                fadeOut(hideView);
            }
        } else {
            fadeOut(lockButton);
        }
        if (mediaPlayer != null) {
            mediaPlayer.getCurrentPosition();
            mediaPlayer.getDuration();
        }
    }

    public final void fadeOut(View v) {
        v.animate().alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Setting GONE only after the 200 ms fade lets the view stay visible while
                        // its alpha drops.
                        v.setVisibility(View.GONE);
                    }
                }).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public int updateProgress() {
        // Returns 0 and leaves the views untouched when there is no player or the user is
        // dragging. Otherwise it returns the position in milliseconds.
        if (mediaPlayer == null || dragging) {
            return 0;
        }
        int position;
        int duration;
        synchronized (progressLock) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
        }

        if (seekBar != null) {
            // A duration of 0 or below leaves the thumb where it is, avoiding a division by zero.
            // Example: position 45000 of 180000 gives progress 250.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0 to 100 is multiplied by 10 to fit the 0 to 1000 range.
            seekBar.setSecondaryProgress(percent * 10);
        }


        if (totalTimeView != null)
            totalTimeView.setText(formatTime(duration));

        if (playedTimeView != null)
            playedTimeView.setText(formatTime(position));

        return position;
    }

    public final void fadeIn(View v) {
        // Resetting alpha to 0 makes every fade start from transparent; the view becomes VISIBLE
        // only when the animation starts.
        v.setAlpha(0f);
        v.animate().alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        v.setVisibility(View.VISIBLE);
                    }
                })
                .setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * 显示控制器
     */
    public void showPermanently() {
        show(Integer.MAX_VALUE);
    }

    public void updatePlayIcon() {
        playButton.setImageLevel(playing ? 1 : 0);
    }

    @Override
    public void show(int timeout) {
        // When already showing, show only refreshes the icon, restarts progress and resets the
        // hide timer.
        if (!showing) {
            showing = true;
            updateProgress();
            // Clears the hide-navigation, fullscreen and immersive flags so the system bars
            // reappear. Keeping the layout-fullscreen and layout-stable flags stops the content
            // from shifting when they do.
            setSystemUiVisibility(
                    (getSystemUiVisibility() &
                            (~SYSTEM_UI_FLAG_HIDE_NAVIGATION) &
                            (~SYSTEM_UI_FLAG_FULLSCREEN) &
                            (~SYSTEM_UI_FLAG_IMMERSIVE))
                            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (!locked) {
                if (actionBarView != null) {
                    actionBarView.setVisibility(VISIBLE);
                }
                for (View hideView : hideViews) {
                    fadeIn(hideView);
                }
            } else {
                fadeIn(lockButton);
            }

        }
        updatePlayIcon();
        post(progressRunnable);
        // A timeout of 0 schedules no hide and leaves any pending hide in place.
        if (timeout != 0) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * View接受的点击事件集中处理
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.lockOperationIv) {
            // The lock button stays reachable while every other control in hideViews, plus the
            // named controls, is set GONE. Image level 1 marks the locked state.
            locked = !locked;
            lockButton.setImageLevel(locked ? 1 : 0);
            Toast.makeText(getContext(),
                    locked ? R.string.lock_screen_btn : R.string.unlocked_screen_btn, Toast.LENGTH_SHORT).show();
            for (View child : hideViews) {
                if (child.getId() == ViewIds.lockOperationIv) continue;
                child.setVisibility(locked ? GONE : VISIBLE);
            }
            fullScreenButton.setVisibility(locked ? GONE : VISIBLE);
            totalTimeView.setVisibility(locked ? GONE : VISIBLE);
            playedTimeView.setVisibility(locked ? GONE : VISIBLE);
            seekBar.setVisibility(locked ? GONE : VISIBLE);
            playButton.setVisibility(locked ? GONE : VISIBLE);

            if (locked) {
                actionBarView.setVisibility(GONE);
            } else {
                actionBarView.setVisibility(VISIBLE);
            }
            if (lockListener != null) {
                lockListener.onClick(v);
            }
        } else if (id == ViewIds.playIv) {
            // Pausing also lets the screen turn off and clears the "though_play" flag in the
            // "Pref" preferences. Resuming turns keep-screen-on back on.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playing = false;
                setKeepScreenOn(false);
                //视频暂停逻辑一:记录为“非续播”
                if (getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getBoolean("though_play", false)) {
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean("though_play", false).apply();
                }
            } else {
                setKeepScreenOn(true);
                mediaPlayer.start();
                playing = true;
            }
            // Either way the overlay then stays up without an auto-hide timer.
            showPermanently();
        } else if (id == ViewIds.fullScreenIv) {
            //外部设置全屏,这样状态可以处理
            if (fullScreenListener != null) {
                fullScreenListener.onClick(v);
            }
        }
    }

    public void setSupportActionBar(@NonNull View actionBarView) {
        this.actionBarView = actionBarView;
        // Matches the action bar to the current overlay state; later show and hide calls keep it
        // in step.
        if (isShowing()) {
            actionBarView.setVisibility(VISIBLE);
        } else {
            actionBarView.setVisibility(GONE);
        }
    }

    public interface ControllerCallback {

    }
}
