/*
 * Draws an on-screen control bar over a video and drives the MediaPlayerControl passed to
 * setMediaPlayer. init inflates the layout, puts every child of its first view group into
 * controlViews (hidden at start) and wires up the seek bar and buttons. show fades the controls in
 * (only the lock button when locked), brings back the system bars, starts progressRunnable and
 * schedules hideRunnable. hide reverses this and restores immersive fullscreen. updateProgress
 * maps the player position onto a 0–1000 seek bar scale and refreshes both time labels, and the
 * locked flag decides which views each later show and hide touches.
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

import com.obsavel.videodownload.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;

import media.player.ui.controller.IMediaController;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;


public class VideoController extends FrameLayout implements IMediaController, View.OnClickListener {

    public final String tag = VideoController.class.getSimpleName();
    /**
     * Set through setMediaPlayer. It must be set before the user touches the controls or hide
     * runs, because those paths call it directly. Only updateProgress and progressRunnable test it
     * for null.
     */
    public MediaController.MediaPlayerControl player;

    public ImageView playButton;   //播放/暂停
    public ImageView lockButton;   //锁定操作
    public TextView totalTimeView; //总时间
    public TextView playedTimeView; //当前播放时间
    public SeekBar seekBar;  //播放进度条
    public ImageView fullScreenButton; //全屏
    /**
     * Guards the paired position and duration reads in updateProgress so both values come from one
     * synchronized block.
     */
    public final Object lock = new Object();

    /**
     * Views that show and hide fade together. addControlView fills it and hides each view on
     * entry, and setEnablePreviousNextBtn edits it.
     */
    public ArrayList<View> controlViews;
    /**
     * When true, show and hide fade only the lock button, and the lock click has already set the
     * other controls to GONE.
     */
    public boolean locked;
    /**
     * Picks the play icon level in updatePlayIcon. It starts true and only the play button click
     * changes it.
     */
    public boolean playing = true;

    /**
     * show runs its fade-in and system UI work only when this goes from false to true, and hide
     * returns at once while it is false.
     */
    public boolean shown;

    public View.OnClickListener lockListener;

    public View.OnClickListener fullScreenListener;

    /**
     * True from the start to the end of a seek bar touch. While set, updateProgress returns 0
     * without touching the views, and progressRunnable stops reposting itself.
     */
    public boolean dragging;

    /**
     * One final instance, so removeCallbacks in show can cancel a pending hide before scheduling a
     * new one.
     */
    public final Runnable hideRunnable = this::hide;

    public StringBuilder formatBuilder; //格式化时间所需字符串构建器
    /**
     * Appends into formatBuilder, so formatTime clears the builder before each call.
     */
    public Formatter formatter;
    public ActionBar actionBar;
    public ActionMode actionMode;
    public ImageView previousButton;
    public ImageView nextButton;
    /**
     * Refreshes progress once, then reposts itself at the next whole second of playback while
     * shown, not dragging and playing. At position 12345 ms the next run comes 1000 - 345 = 655 ms
     * later, near 13000 ms. Once playback pauses or the bar hides, the loop ends until show or
     * onStopTrackingTouch posts it again.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            int pos = updateProgress();
            if (!dragging && shown && player != null && player.isPlaying()) {
                postDelayed(this, 1000 - (pos % 1000));

            }

        }
    };

    public VideoController(Context context) {

        super(context);
        // The list must exist before init, because init adds each inflated control to it.
        controlViews = new ArrayList<>();

        init(context);

    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        controlViews = new ArrayList<>();

        init(context);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        controlViews = new ArrayList<>();

        init(context);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        controlViews = new ArrayList<>();

        init(context);
    }

    /**
     * Inflates video_controller into this view, caches the child views and wires the lock, play
     * and full screen clicks. The previous and next buttons get their listeners later from
     * setmPreviousListener and setmNextListener.
     */
    public void init(Context context) {
        this.setKeepScreenOn(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.video_controller, this, true);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        playedTimeView = (TextView) findViewById(R.id.playedTimeTv);
        totalTimeView = (TextView) findViewById(R.id.totalTimeTv);
        lockButton = (ImageView) findViewById(R.id.lockOperationIv);
        playButton = (ImageView) findViewById(R.id.playIv);
        fullScreenButton = (ImageView) findViewById(R.id.fullScreenIv);
        previousButton = (ImageView) findViewById(R.id.previousIv);
        nextButton = (ImageView) findViewById(R.id.nextIv);
        lockButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        //初始化后隐藏
        ViewGroup controllers = (ViewGroup) view.getChildAt(0);
        // Each direct child of the layout's first group is listed and hidden, so the bar stays
        // invisible until the first show.
        for (int i = 0; i < controllers.getChildCount(); i++) {
            addControlView(controllers.getChildAt(i));
        }

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The bar works in thousandths of the duration instead of milliseconds, so a video of any
        // length maps onto 0–1000.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }

                // Turns the 0–1000 value back into milliseconds using long math to avoid int
                // overflow. For example, 250 on a 120000 ms video gives 30000 ms.
                long duration = player.getDuration();
                long newposition = (duration * progress) / 1000L;
                player.seekTo((int) newposition);
                if (playedTimeView != null)
                    playedTimeView.setText(formatTime((int) newposition));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the controls up for an hour so they don't hide during the drag.
                // onStopTrackingTouch later replaces this timeout.
                show(3600000);

                dragging = true;

                // Stop progress updates while the user adjusts the seekbar.
                removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // Refreshes only after dragging is cleared, because updateProgress returns early
                // while it is set. Then the controls stay up and the per-second loop restarts.
                updateProgress();
                show(Integer.MAX_VALUE);
                post(progressRunnable);
            }
        });

    }

    /**
     * Fades to alpha 0 over 200 ms and sets GONE only once the animation ends, so the fade stays
     * visible.
     */
    public final void fadeOut(View aV) {
        aV.animate()
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        aV.setVisibility(GONE);
                    }
                })
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Starts from alpha 0 and makes the view VISIBLE when the animation starts, because a GONE
     * view would not be drawn while fading.
     */
    public final void fadeIn(View aV) {
        aV.setAlpha(0);
        aV.animate()
                .alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        aV.setVisibility(VISIBLE);
                    }

                })
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * @return 当前播放位置；播放器为空或正在拖动时返回0
     */
    public int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }

        int position;
        int duration;

        synchronized (lock) {
            position = player.getCurrentPosition();
            duration = player.getDuration();
        }

        if (seekBar != null) {
            if (duration > 0) {
                // Maps the position into thousandths, so 30000 of 120000 ms gives 250. A zero or
                // negative duration leaves the bar as it was, avoiding a division by zero.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            // Scales the buffer percentage by 10 into the same 0–1000 range, so 40 gives 400.
            int percent = player.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null) totalTimeView.setText(formatTime(duration));
        if (playedTimeView != null) playedTimeView.setText(formatTime(position));

        return position;

    }

    /**
     * Integer.MAX_VALUE is non-zero, so show still posts hideRunnable, but so far ahead that it
     * acts as no timeout.
     */
    public void showIndefinitely() {
        show(Integer.MAX_VALUE);
    }

    public void hideActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void setEnablePreviousNextBtn(boolean enable) {
        // Removing each button first keeps it from being listed twice. Enabling re-adds it hidden
        // so it fades in with the rest on the next show, and disabling hides it and keeps it out
        // of show and hide.
        for (View button : new View[]{previousButton, nextButton}) {
            controlViews.remove(button);
            if (enable) {
                addControlView(button);
            } else {
                button.setVisibility(GONE);
            }
        }
    }

    public void setmNextListener(View.OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setmPreviousListener(View.OnClickListener listener) {
        previousButton.setOnClickListener(listener);
    }

    public void updatePlayIcon() {
        // Sets image level 1 while playing and 0 while paused.
        playButton.setImageLevel(playing ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playIv:
                // Decides from the player's own state rather than the playing field, then records
                // the result. Pausing lets the screen turn off and clears the though_play flag in
                // Pref if it is set. Starting keeps the screen on.
                if (player.isPlaying()) {
                    hideActionMode();
                    player.pause();
                    playing = false;
                    this.setKeepScreenOn(false);

                    if (getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getBoolean("though_play", false))
                        getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean("though_play", false).apply();
                } else {
                    this.setKeepScreenOn(true);
                    player.start();
                    playing = true;
                }
                // After either toggle the controls stay up with no practical timeout.
                showIndefinitely();
                break;


            case R.id.fullScreenIv:
                if (fullScreenListener != null)
                    fullScreenListener.onClick(v);
                break;
            case R.id.lockOperationIv:
                // Locking hides every listed control except the lock button, and unlocking shows
                // them all again. It also hides or shows the action bar, so setSupportActionBar
                // must have been called first.
                locked = !locked;
                lockButton.setImageLevel(locked ? 1 : 0);

                Toast.makeText(getContext(), locked ? R.string.lock_screen_btn :
                        R.string.unlocked_screen_btn, Toast.LENGTH_SHORT).show();

                for (View control : controlViews) {

                    if (control.getId() == R.id.lockOperationIv) {
                        continue;
                    }

                    control.setVisibility(locked ? View.GONE : View.VISIBLE);
                }

                fullScreenButton.setVisibility(locked ? View.GONE : View.VISIBLE);
                totalTimeView.setVisibility(locked ? View.GONE : View.VISIBLE);
                playedTimeView.setVisibility(locked ? View.GONE : View.VISIBLE);
                seekBar.setVisibility(locked ? View.GONE : View.VISIBLE);
                playButton.setVisibility(locked ? View.GONE : View.VISIBLE);

                if (locked) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }

                // The outside lock listener runs after the state and visibility here are already
                // updated.
                if (lockListener != null) lockListener.onClick(v);

                break;
            default:

        }
    }

    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        // Matches the action bar to the current shown state at the moment it is attached.
        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }

    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * @param view 这个方法这里没啥子用 实现接口要重写
     */
    @Override
    public void setAnchorView(View view) {


    }

    public void setmFullScreenListener(View.OnClickListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setmOnLockButtonListener(View.OnClickListener mOnLockButtonListener) {
        this.lockListener = mOnLockButtonListener;
    }

    /**
     * @param controlView 添加控制view
     */
    public void addControlView(View controlView) {
        if (controlView == null) {
            return;
        }
        // 如果是在编辑模式，则不隐藏它
        if (!isInEditMode()) {
            controlView.setVisibility(GONE);
        }
        // Views are hidden before being listed, so show's fadeIn always starts them from GONE.
        this.controlViews.add(controlView);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and leaves out the hour field when it is
     * zero: 65000 gives 01:05 and 3725000 gives 1:02:05.
     */
    public String formatTime(int timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // The formatter appends to the shared builder, so it has to be emptied or earlier text
        // would stay in front.
        formatBuilder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();

    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void show(int timeout) {
        // Only the first show after a hide resets progress, changes system UI and fades views in.
        // Later calls just refresh the icon, the progress loop and the timeout.
        if (!shown) {
            // reset the progress bar
            updateProgress();

            shown = true;
            // Clears the fullscreen, hide-navigation and immersive flags so the bars return. The
            // two layout flags keep the content laid out behind them without resizing.
            int flag = getSystemUiVisibility();
            flag &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flag &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            flag &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            setSystemUiVisibility(flag);

            if (!locked) {
                if (actionBar != null) {
                    actionBar.show();
                }
                for (View control : controlViews) {
                    fadeIn(control);
                }
            } else {
                fadeIn(lockButton);
            }
        }

        updatePlayIcon();

        post(progressRunnable);

        // A timeout of 0 keeps any hide already scheduled. Any other value replaces it, so 3000
        // hides three seconds from now.
        if (timeout != 0) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, timeout);
        }


    }

    @Override
    public boolean isLocked() {
        return locked;
    }


    @Override
    public synchronized void hide() {
        if (!isShowing()) return;

        shown = false;

        // Stops the progress loop first, then fades out all controls, or only the lock button when
        // locked.
        removeCallbacks(progressRunnable);

        if (actionBar != null) actionBar.hide();

        if (!locked) {
            for (View control : controlViews) {
                fadeOut(control);
            }
        } else {
            fadeOut(lockButton);
        }

        player.getCurrentPosition();
        player.getDuration();
        // Restores immersive fullscreen, and the layout flags keep the content from shifting as
        // the bars disappear.
        int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
        setSystemUiVisibility(flag);
    }

}
