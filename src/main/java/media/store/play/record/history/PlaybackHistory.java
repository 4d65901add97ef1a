package media.store.play.record.history;

import android.content.Context;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

/**
 * 播放记录: where the last video was left ("pause_video_id", "pause_position") and which video plays
 * ("playing_video_id"), so that a video opened again resumes there.
 */
public final class PlaybackHistory {
    public static void savePosition(Context context, VideoFileData videoFileData, long position) {
        if (context == null || videoFileData == null) {
            return;
        }
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putLong("pause_video_id", videoFileData.videoId)
                .putLong("pause_position", position)
                .apply();
    }

    public static void updateVideoInfo(Context context, VideoFileData videoFileData) {
        if (context == null || videoFileData == null) {
            return;
        }
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putLong("playing_video_id", videoFileData.videoId)
                .apply();
    }
}
