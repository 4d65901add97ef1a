package app.media.downloader.mvvm.ui.activity;

import android.app.Activity;

import app.download.listener.DownloadTaskListener;

/**
 * The listener of downloads resumed at start, whose source is no longer known.
 */
public final class ResumeDownloadListener extends DownloadTaskListener {
    public ResumeDownloadListener(Activity activity) {
        super(null);
    }
}
