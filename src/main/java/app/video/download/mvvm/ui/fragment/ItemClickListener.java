package app.video.download.mvvm.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import org.greenrobot.eventbus.EventBus;

import app.download.data.model.DownloadSource;
import app.media.downloader.data.ad.InterstitialAdManager;
import app.media.downloader.data.event.AdEvent;

import java.util.ArrayList;

/**
 * Opens a tapped file: a video in the player, a picture in the preview pager.
 */
public final class ItemClickListener implements OnItemClickListener {
    private final PlayerFragment fragment;

    public ItemClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        open(fragment.getActivity(), fragment.videoFiles.get(position));
    }

    /**
     * Leaves the file with the interstitial manager; the main screen opens it once the ad is over
     * (AdEvent 1001), at once when there is no ad to show.
     */
    public static void open(Activity activity, VideoFileData videoFileData) {
        if (activity == null || videoFileData.path == null || videoFileData.type == null) {
            return;
        }
        InterstitialAdManager.pendingActivity = activity;
        InterstitialAdManager.pendingVideo = null;
        InterstitialAdManager.pendingPhotos = null;
        InterstitialAdManager.pendingPosition = null;
        if (videoFileData.type.contains("video")) {
            InterstitialAdManager.pendingVideo = videoFileData;
        } else {
            InterstitialAdManager.pendingPhotos = new ArrayList<>();
            InterstitialAdManager.pendingPhotos.add(videoFileData);
            InterstitialAdManager.pendingPosition = DownloadSource.IMAGE;
        }
        if (!InterstitialAdManager.showAd(activity)) {
            EventBus.getDefault().post(new AdEvent(1001));
        }
        // The main screen has opened it by now (AdEvent is handled on the posting main thread).
        InterstitialAdManager.pendingVideo = null;
        InterstitialAdManager.pendingPhotos = null;
        InterstitialAdManager.pendingPosition = null;
    }
}
