package app.media.downloader.data.ad;

import android.app.Activity;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.utils.AppConfig;

import org.greenrobot.eventbus.EventBus;

import app.billing.vip.prefs.VipSharePreference;
import app.download.data.model.DownloadSource;
import app.main.common.ads.MopubInterstitialAdForHome;
import app.main.common.ads.counter.AdShowCounter;
import app.media.downloader.data.event.AdEvent;

import java.util.ArrayList;

/**
 * 插屏广告: shown before opening media (AdEvent 1001 when it closes) or the download list (1004),
 * at most three times a day, never in a pro build or to a VIP user. It keeps the media that waits.
 */
public final class InterstitialAdManager {
    public static final int MAX_SHOWS_A_DAY = 3;

    public static Activity pendingActivity;
    public static VideoFileData pendingVideo;
    public static ArrayList<VideoFileData> pendingPhotos;
    public static DownloadSource pendingPosition;

    /** Shows an interstitial if one may and can be shown; returns whether it did. */
    public static boolean showAd(Activity activity) {
        if (AppConfig.PRO || VipSharePreference.isVip(activity)
                || AdShowCounter.getShowCount(activity) >= MAX_SHOWS_A_DAY
                || !MopubInterstitialAdForHome.getInstance().showAd(activity)) {
            return false;
        }
        AdShowCounter.addShowCount(activity);
        MopubInterstitialAdForHome.getInstance().loadAd(activity);
        boolean mediaWaits = pendingVideo != null || pendingPhotos != null;
        EventBus.getDefault().post(new AdEvent(mediaWaits ? 1001 : 1004));
        return true;
    }
}
