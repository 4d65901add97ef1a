package app.media.downloader.data.ad;

import android.app.Activity;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import app.download.data.model.DownloadSource;

import java.util.ArrayList;

/**
 * Stand-in for the interstitial ad network, which is not rebuilt here: it never has an ad to show.
 * It keeps the media that waits to be opened once the ad is over (AdEvent 1001).
 */
public final class InterstitialAdManager {
    public static Activity pendingActivity;
    public static VideoFileData pendingVideo;
    public static ArrayList<VideoFileData> pendingPhotos;
    public static DownloadSource pendingPosition;

    /** Shows an interstitial if one is loaded; returns whether it did. */
    public static boolean showAd(Activity activity) {
        return false;
    }
}
