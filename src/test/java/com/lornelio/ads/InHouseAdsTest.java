/*
 * Robolectric tests for the app's in-house ads. They cover the more-apps list and its click
 * report, served by a local AdServer, and a stored report batch kept when the report endpoint
 * answers non-JSON. They also cover the limit of three interstitial shows and VIP refusal, the
 * stored splash image ad shown once, and opening a video after an interstitial. The tests share
 * the video_download_info preferences and the ad library's AppConfig state. await idles the main
 * looper between 25 ms sleeps.
 */
package com.lornelio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.vip.prefs.VipSharePreference;
import app.main.common.ads.MopubInterstitialAdForHome;
import app.media.downloader.data.ad.InterstitialAdManager;
import app.media.downloader.data.event.AdEvent;
import app.modules.download.data.apps.MoreAppsManager;
import app.ui.ids.ViewIds;
import com.lornelio.ads.internal.core.AppConfig;
import com.lornelio.ads.internal.util.LocalStorage;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvp.ui.activity.MoreAppsActivity;
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import localserver.AdServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InHouseAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Tries up to 200 rounds, about 5 seconds. The final check runs without a further idle.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void moreAppsListsTheServedAdsAndReportsATap() throws Exception {
        AdServer server = new AdServer(context.getString(R.string.ads_base_url),
                new File("stubs/localserver/ads.json"), new File("stubs/localserver/ad_image.png"));
        try {
            // Loading the ad list fills splash_screen_image_ad, and the test waits until it names
            // Sample Notes. Three apps must then be listed in MoreAppsManager.
            new MainViewModel().loadEnjoyAdsList(context, new MainViewModel());
            await(() -> context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                    .getString("splash_screen_image_ad", "").contains("Sample Notes"));
            assertEquals(3, MoreAppsManager.Companion.getAppList().size());

            MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
            RecyclerView list = activity.findViewById(ViewIds.rvMoreApps);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // Position 1 must be Sample Weather. A tap on it must store a type 3 report and start
            // an intent whose data names app.sample.weather.
            View row = list.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("Sample Weather", ((TextView) row.findViewById(ViewIds.tvItemMoreAppName)).getText().toString());
            row.performClick();
            await(() -> LocalStorage.getReportData(AppConfig.context).contains("\"type\":3"));
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("app.sample.weather"));

            // Sending the stored reports is started by hand. The server must then receive a type 3
            // report for adId 2.
            AppConfig.handler.initReportAdsData();
            await(() -> server.getReports().stream().anyMatch(r -> r.optInt("type") == 3 && r.optInt("adId") == 2));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReportBatchIsKeptWhenTheAnswerIsNoJson() throws Exception {
        // Binds the port taken from ads_base_url, so report requests reach this handler.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(
                java.net.InetAddress.getLoopbackAddress(), java.net.URI.create(context.getString(R.string.ads_base_url)).getPort()), 0);
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        server.createContext("/clientAd/reportAdData.html", exchange -> {
            asked.set(true);
            // The reply is the four-byte text busy, which is not JSON.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("busy".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // Constructed before AppConfig.context and AppConfig.handler are used below.
            new EAdBuilder(context, context.getString(R.string.enjoy_ads_placement_id));
            LocalStorage.setReportData(AppConfig.context, "[{\"advertId\":1,\"adId\":2,\"time\":5,\"type\":2}]");
            AppConfig.handler.initReportAdsData();
            // First waits for the endpoint to be asked, then for the stored batch to still hold
            // adId 2 after the non-JSON reply.
            await(asked::get);
            await(() -> LocalStorage.getReportData(AppConfig.context).contains("\"adId\":2"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Holds the event types that EventBus delivers to onAdEvent while this object is registered.
     */
    private final List<Integer> adEvents = new ArrayList<>();

    @Subscribe
    public void onAdEvent(AdEvent event) {
        adEvents.add(event.getType());
    }

    @Test
    public void interstitialShowsThreeTimesADayAndNeverToVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An ad is loaded first. Three shows must succeed, the fourth must be refused, and each
        // success posts an AdEvent of type 1004.
        MopubInterstitialAdForHome.getInstance().loadAd(activity);
        EventBus.getDefault().register(this);
        try {
            for (int i = 0; i < 3; i++) {
                assertTrue(InterstitialAdManager.showAd(activity));
            }
            assertFalse(InterstitialAdManager.showAd(activity));
            assertEquals(List.of(1004, 1004, 1004), adEvents);
        } finally {
            // Unregistered in finally so that a failed assertion does not leave this object
            // subscribed to the default EventBus.
            EventBus.getDefault().unregister(this);
        }
        Activity vip = Robolectric.buildActivity(Activity.class).setup().get();
        // The preferences are cleared so the refusal below does not depend on anything the loop
        // above stored there.
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().clear().apply();
        VipSharePreference.setGooglePlaySub(vip, true);
        assertFalse(InterstitialAdManager.showAd(vip));
    }

    @Test
    public void splashShowsTheStoredImageAdOnceWithItsCountdown() throws Exception {
        AdServer server = new AdServer(context.getString(R.string.ads_base_url),
                new File("stubs/localserver/ads.json"), new File("stubs/localserver/ad_image.png"));
        try {
            showSplashAd();
        } finally {
            server.stop();
        }
    }

    /**
     * Stores a SplashImageInfo as JSON and starts the splash. The splash must show the ad view and
     * set the stored entry to an empty string, so the same ad is not shown again.
     */
    private void showSplashAd() throws Exception {
        NativeAd ad = new NativeAd();
        ad.setName("Sample Notes");
        ad.setPackageName("app.sample.notes");
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().putString("splash_screen_image_ad",
                new com.google.gson.Gson().toJson(new com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo(
                        context.getString(R.string.ads_base_url) + "/img/notes.png", ad))).apply();
        com.obsavel.videodownload.mvvm.ui.activity.SplashActivity splash =
                Robolectric.buildActivity(com.obsavel.videodownload.mvvm.ui.activity.SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(ViewIds.rlSplashScreenAd).getVisibility());
        assertEquals("", context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getString("splash_screen_image_ad", null));
        TextView skip = splash.findViewById(ViewIds.btnSplashSkip);
        await(() -> skip.getVisibility() == View.VISIBLE);
        // guide_skip formatted with an empty argument gives the fixed start of the label. The skip
        // text must begin with it.
        assertTrue(skip.getText().toString().startsWith(context.getString(R.string.guide_skip, "")));
        skip.performClick();
        // Skip must finish the splash and start MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals(com.obsavel.videodownload.mvvm.ui.activity.MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialClosedAfterOpeningAVideoOpensThePlayer() {
        android.content.Intent intent = new android.content.Intent(context, com.obsavel.videodownload.mvvm.ui.activity.MainActivity.class);
        org.robolectric.android.controller.ActivityController<com.obsavel.videodownload.mvvm.ui.activity.MainActivity> controller =
                Robolectric.buildActivity(com.obsavel.videodownload.mvvm.ui.activity.MainActivity.class, intent).setup();
        try {
            MopubInterstitialAdForHome.getInstance().loadAd(controller.get());
            com.obsavel.ijkplayer_ui.bean.VideoFileData video = new com.obsavel.ijkplayer_ui.bean.VideoFileData();
            video.path = "/sdcard/Download/clip.mp4";
            video.name = "clip.mp4";
            video.type = "video/mp4";
            app.video.download.mvvm.ui.fragment.ItemClickListener.open(controller.get(), video);
            // Opening the video must add one to the interstitial show count before the player
            // activity starts.
            assertEquals(1, app.main.common.ads.counter.AdShowCounter.getShowCount(context));
            android.content.Intent player = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(com.obsavel.ijkplayer_ui.VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        } finally {
            // The controller is paused, stopped and destroyed in finally, so MainActivity's
            // lifecycle ends even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
