package app.media.download.ui.history.listener;

import android.view.View;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

/**
 * Clicks on a download record: its picture, share, more and download buttons.
 */
public interface HistoryItemClickHandler {
    void onItemClick(View view, int position, VideoFileData videoFileData);
}
