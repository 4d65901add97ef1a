/*
 * Opens a downloaded file when its view is tapped, passing the activity and file data fixed at
 * construction to ItemClickListener.open.
 */
package app.base.download.mvvm.ui.activity;

import android.app.Activity;
import android.view.View;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import app.video.download.mvvm.ui.fragment.ItemClickListener;

/**
 * Opens the downloaded file.
 */
public final class DownloadItemClickListener implements View.OnClickListener {
    private final Activity activity;
    private final VideoFileData videoFileData;

    /**
     * Both values are kept from construction, so each view needs its own listener for its own
     * file.
     */
    public DownloadItemClickListener(Activity activity, VideoFileData videoFileData) {
        this.activity = activity;
        this.videoFileData = videoFileData;
    }

    @Override
    public void onClick(View v) {
        ItemClickListener.open(activity, videoFileData);
    }
}
