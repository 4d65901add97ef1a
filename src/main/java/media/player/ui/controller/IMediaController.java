package media.player.ui.controller;

import android.view.View;
import android.widget.MediaController;

/**
 * The controls over a player view: shown for a while, hidden, or locked.
 */
public interface IMediaController {
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    boolean isShowing();

    void show(int timeout);

    void hide();

    boolean isLocked();
}
