/*
 * Implements VideoFragmentController's controller callback and keeps the VideoFragment it was
 * built with; it adds no methods of its own.
 */
package player.ui.core;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.VideoFragmentController;

/**
 * The video page's callback on its controls.
 */
public final class ControllerCallback implements VideoFragmentController.ControllerCallback {
    private final VideoFragment fragment;

    public ControllerCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }
}
