/*
 * An event wrapping a bundle with a file list and its source, which VideoPhotoActivity posts on
 * the EventBus to request a download.
 */
package com.obsavel.ijkplayer_ui.event;

import android.os.Bundle;

/**
 * Video photo download event
 */
public final class VideoPhotoDownloadEvent {
    public Bundle bundle;

    public final Bundle getBundle() {
        return this.bundle;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public VideoPhotoDownloadEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
