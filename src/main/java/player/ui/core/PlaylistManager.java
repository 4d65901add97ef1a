/*
 * A process-wide singleton that drives playback order over the device's video library. Each
 * navigation call reloads the videos through VideoFileTool and sorts them by the sort_type and
 * sort_reverse preferences. It then finds the current video by path to step forward, back or pick
 * at random. playVideo records the choice in PlaybackHistory and tells the listener the new path.
 * It then plays the video in a new IjkMediaPlayer handed to MediaPlayerService when that service
 * runs, or else asks the listener to play it. from must run first, since it supplies the context.
 */
package player.ui.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;

import core.common.app.tool.file.FileTool;
import core.common.app.tool.file.VideoFileTool;
import media.store.play.record.history.PlaybackHistory;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放列表: the library's videos in the stored sort order, and which of them plays. The screen that
 * plays is its listener; while the player is in the background the list plays on in the service.
 */
public final class PlaylistManager {
    /**
     * Created lazily by the synchronized from and then reused for the life of the process.
     */
    private static PlaylistManager instance;
    private final Random random = new Random();

    /**
     * Holds the application context weakly; each call to from replaces it.
     */
    public WeakReference<Context> contextRef;
    /** The screen that plays the videos. */
    public Listener fragment;
    public VideoFileData currentVideo;
    /**
     * Position of currentVideo in the list loaded when it was chosen; -1 before anything plays or
     * when the video is not in that list.
     */
    public int currentIndex = -1;

    public interface Listener {
        void onPlaybackStopped();

        void onPathUpdated(String path);

        void onPlayPath(String path);
    }

    public static synchronized PlaylistManager from(Context context) {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        instance.contextRef = new WeakReference<>(context.getApplicationContext());
        return instance;
    }

    public List<VideoFileData> getVideos() {
        Context context = contextRef.get();
        // Copied into an ArrayList so saveSortedList can sort it in place.
        List<VideoFileData> videos = new ArrayList<>(VideoFileTool.INSTANCE.loadVideoFiles(context));
        SharedPreferences preferences = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        // Also writes these sort settings back to preferences; with nothing stored it sorts by
        // date, not reversed.
        FileTool.INSTANCE.saveSortedList(context, preferences.getInt("sort_type", 0),
                preferences.getBoolean("sort_reverse", false), videos);
        return videos;
    }

    private int indexOf(List<VideoFileData> videos) {
        for (int i = 0; i < videos.size(); i++) {
            // Matches by path rather than by identity, because each call builds new VideoFileData
            // objects.
            if (currentVideo != null && videos.get(i).path.equals(currentVideo.path)) {
                return i;
            }
        }
        return -1;
    }

    /** The next video; after the last one the list starts again when wrap is set, else it stops. */
    public void playNext(boolean wrap) {
        List<VideoFileData> videos = getVideos();
        if (videos.isEmpty()) {
            return;
        }
        // With no current video, or one no longer listed, indexOf gives -1, so next is 0 and the
        // first video plays.
        int next = indexOf(videos) + 1;
        // Example: with 5 videos and the last one playing, next is 5; wrap turns it into 0,
        // otherwise the listener hears that playback stopped.
        if (next >= videos.size()) {
            if (!wrap) {
                if (fragment != null) {
                    fragment.onPlaybackStopped();
                }
                return;
            }
            next = 0;
        }
        playVideo(videos.get(next));
    }

    public void playPrevious() {
        List<VideoFileData> videos = getVideos();
        if (videos.isEmpty()) {
            return;
        }
        int previous = indexOf(videos) - 1;
        // From the first video, or with no current video (-1 - 1 = -2), this wraps round to the
        // last video.
        playVideo(videos.get(previous < 0 ? videos.size() - 1 : previous));
    }

    public void playRandom() {
        List<VideoFileData> videos = getVideos();
        if (!videos.isEmpty()) {
            // The random pick can be the video that is already playing.
            playVideo(videos.get(random.nextInt(videos.size())));
        }
    }

    public void playVideo(VideoFileData videoFileData) {
        currentVideo = videoFileData;
        // Reloads and re-sorts the library just to find the index, so the index reflects the files
        // as they are now.
        currentIndex = indexOf(getVideos());
        PlaybackHistory.updateVideoInfo(contextRef.get(), videoFileData);
        if (fragment != null) {
            fragment.onPathUpdated(videoFileData.path);
        }
        // While the background service runs, the new player is handed to the service; otherwise
        // the listening screen plays the path.
        if (MediaPlayerService.isRunning.get()) {
            IjkMediaPlayer player = new IjkMediaPlayer();
            // Playback starts only once the asynchronous prepare completes.
            player.setOnPreparedListener(mp -> mp.start());
            player.setDataSource(videoFileData.path);
            player.prepareAsync();
            MediaPlayerService.setMediaPlayer(player);
        } else if (fragment != null) {
            fragment.onPlayPath(videoFileData.path);
        }
    }
}
