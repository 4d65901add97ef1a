/*
 * Wraps one IjkMediaPlayer at a time behind the media-controller interface. openVideo drops the
 * old player, creates a new one and prepares it asynchronously. Until it is prepared, start and
 * seekTo only record what was asked, and the prepared callback then seeks first and starts after.
 * The texture's surface reaches the player whether the surface or the player comes first. A player
 * handed to MediaPlayerService is never released by this view.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.obsavel.ijkplayer_ui.service.MediaPlayerService;

import media.player.ui.controller.IMediaController;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The app's view over the player: it opens a video, keeps a seek and a start asked for before the
 * player is prepared, shows it in a texture view at one of six aspect ratios, turns swipes into
 * gesture moves, and hands its player to MediaPlayerService for background play.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    public static final int RENDER_TEXTURE_VIEW = 2;
    public static final int AR_ASPECT_FIT_PARENT = 0;
    /**
     * The highest aspect-ratio value; toggleAspectRatio cycles from 0 up to it.
     */
    public static final int AR_4_3_FIT_PARENT = 5;

    private IMediaPlayer mediaPlayer;
    /**
     * Set by the prepared callback and cleared by release; every call that needs a prepared player
     * checks it first.
     */
    private boolean prepared;
    /**
     * Whether playback is wanted. Set by start and cleared by pause and by release(true), it lets
     * a start asked for before preparation take effect later.
     */
    private boolean startWhenPrepared;
    /**
     * The pending seek in milliseconds. 0 also means none, which is where playback begins anyway.
     */
    private int seekWhenPrepared;
    private int render = RENDER_TEXTURE_VIEW;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    /**
     * Kept so that a player created after the texture is ready still gets the surface.
     */
    private Surface surface;
    private IMediaController controller;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private OnGestureMoveListener onGestureMoveListener;
    private final TextureView textureView;
    private final GestureDetector gestureDetector;

    public interface OnGestureMoveListener {
        void onLeftSwipeUpOrDown(boolean up);

        void onRightSwipeUpOrDown(boolean up);

        void onSwipeLeftOrRight(boolean left, float xVelocity);

        void onActionDown();

        void onActionDone();
    }

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Wraps the new texture. A player that is already open starts drawing to it now;
                // otherwise openVideo attaches it later.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the texture view release the texture itself.
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (onGestureMoveListener != null) {
                    // Reports every touch-down, so the listener knows a gesture has begun before
                    // any swipe arrives.
                    onGestureMoveListener.onActionDown();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (controller != null) {
                    if (controller.isShowing()) {
                        controller.hide();
                    } else {
                        // Shown with a 5000 ms timeout.
                        controller.show(5000);
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // No swipe is reported without a listener or a start event, or while the
                // controller is locked.
                if (onGestureMoveListener == null || down == null || (controller != null && controller.isLocked())) {
                    return false;
                }
                // The main axis decides. distanceX is the previous x minus the current one, so a
                // finger moving from x=300 to 280 gives 20: left, with velocity 20*10=200.
                // Positive distanceY likewise means up.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    onGestureMoveListener.onSwipeLeftOrRight(distanceX > 0, Math.abs(distanceX) * 10);
                } else if (down.getX() < getWidth() / 2f) {
                    onGestureMoveListener.onLeftSwipeUpOrDown(distanceY > 0);
                } else {
                    onGestureMoveListener.onRightSwipeUpOrDown(distanceY > 0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, and the check below then ends the gesture
        // whether or not the detector used the event.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onGestureMoveListener != null) {
            onGestureMoveListener.onActionDone();
        }
        // Always true, so this view keeps getting the rest of each gesture after ACTION_DOWN.
        return true;
    }

    public void setVideoPath(String path) {
        openVideo(path);
    }

    public void setVideoURI(Uri uri) {
        openVideo(uri.toString());
    }

    private void openVideo(String path) {
        // release(false) keeps startWhenPrepared and any pending seek, so a view told to play
        // starts the new video, at that position, once it is prepared.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            // Callbacks from a player that has since been replaced are ignored, so a late prepare
            // cannot mark the new player ready or start it.
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            // The seek comes before start so playback begins at the saved position. The value is
            // then cleared so it is not applied again.
            if (seekWhenPrepared != 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (startWhenPrepared) {
                mp.start();
            }
            if (controller != null) {
                // setMediaController left the controller disabled until this point, because it
                // passed the prepared flag.
                controller.setEnabled(true);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer && onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setDataSource(path);
        // Returns at once; the prepared listener above runs when the player is ready.
        player.prepareAsync();
    }

    public void setRender(int render) {
        this.render = render;
    }

    /** The next of the six aspect ratios; returns it. */
    public int toggleAspectRatio() {
        // Wraps after the last ratio: with AR_4_3_FIT_PARENT at 5 the divisor is 6, so 5 becomes 0
        // and 0 becomes 1.
        aspectRatio = (aspectRatio + 1) % (AR_4_3_FIT_PARENT + 1);
        requestLayout();
        return aspectRatio;
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
        // A controller attached before preparation starts disabled, and the prepared callback
        // enables it.
        controller.setEnabled(prepared);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnGestureMoveListener(OnGestureMoveListener listener) {
        onGestureMoveListener = listener;
    }

    @Override
    public void start() {
        // Recorded even when not prepared, so the prepared callback can start playback later.
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        // When not prepared, clearing the flag is enough, because the prepared callback will then
        // not start playback.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public int getCurrentPosition() {
        // Before preparation this gives the pending seek target, so a seek bar shows where
        // playback will begin.
        return prepared ? (int) mediaPlayer.getCurrentPosition() : seekWhenPrepared;
    }

    @Override
    public int getDuration() {
        // -1 tells the caller the length is not known yet.
        return prepared ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release(true);
    }

    public void release(boolean clearTargetState) {
        // A player equal to MediaPlayerService.mediaPlayer keeps running for the service; any
        // other player is released.
        if (mediaPlayer != null && mediaPlayer != MediaPlayerService.mediaPlayer) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        prepared = false;
        // openVideo passes false to keep the wish to play, while stopPlayback passes true to
        // forget it.
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    /** The service plays on with this view's player. */
    public void enterBackground() {
        // Hands over the current player. release compares each player with
        // MediaPlayerService.mediaPlayer and leaves a matching one running.
        MediaPlayerService.setMediaPlayer(mediaPlayer);
    }

    public void stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null);
    }
}
