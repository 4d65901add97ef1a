/*
 * An event object that carries the activity whose playback has finished to its listeners.
 */
package com.obsavel.ijkplayer_ui.event;

import android.app.Activity;

public class PlayCompleteEvent {
    public Activity activity;

    public PlayCompleteEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
