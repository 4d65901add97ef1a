/*
 * Runs MainActivity against a local SocialServer that answers at the app's instagram_base_url and
 * serves a temporary folder of post, story and Facebook media. Each test opens a main screen
 * through MainActivity.Companion.start, with share text or without. It then uses await, which
 * keeps idling the main looper while background work runs, until files appear in the download
 * folder, a toast shows, or the story page logs in. Teardown first waits for the download queue to
 * empty, then destroys the screens and stops the server.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.downloader.utils.DownloadPathUtil;
import app.media.downloader.utils.DownloadTaskManager;
import app.ui.ids.ViewIds;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvp.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import localserver.SocialServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The URL and Story pages against the Instagram/Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryAndUrlPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SocialServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // A fresh folder for each test; the tests expect its files back in the download folder by
        // file name, for example 1.jpg and 2.mp4 from Post2.
        File folder = Files.createTempDirectory("social").toFile();
        write(new File(folder, "posts/traveler/Post2/1.jpg"));
        write(new File(folder, "posts/traveler/Post2/2.mp4"));
        write(new File(folder, "stories/friend_one/story1.jpg"));
        write(new File(folder, "fb/7.mp4"));
        // Read from the app's resources, so the server listens where the app sends its requests.
        base = context.getString(R.string.instagram_base_url);
        server = new SocialServer(base, folder);
        // OkDownload's provider is set up by hand before any screen queues a download.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> mains = new java.util.ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        // The download queue outlives the test and runs one task at a time: let this test's tasks end first.
        await(() -> !DownloadTaskManager.getInstance().hasRunningTasks());
        mains.forEach(controller -> controller.pause().stop().destroy());
        // Stopped last, after every download task has ended.
        server.stop();
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[512]);
        }
    }

    /**
     * Checks up to 400 times, idling the main looper and sleeping 25 ms each time, which is at
     * least 10 seconds in all. It then checks once more, so a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static File downloaded(String name) {
        return new File(DownloadPathUtil.getDownloadDir(), name);
    }

    /**
     * A bare Activity is the caller of MainActivity.Companion.start, and MainActivity is built
     * from the intent it started, so no splash runs.
     */
    private MainActivity main(String shareText) {
        android.app.Activity splash = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MainActivity.Companion.start(splash, shareText);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static MainContainerFragment storyPage(MainActivity main) {
        return (MainContainerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainContainerFragment).findFirst().get();
    }

    @Test
    public void sharedPostLinkDownloadsBothMedia() throws Exception {
        main("https://www.instagram.com/p/Post2/");
        // Done once both files exist and no task is still downloading.
        await(() -> downloaded("1.jpg").isFile() && downloaded("2.mp4").isFile()
                && DownloadTaskManager.getInstance().getDownloadingTasks().isEmpty());
    }

    @Test
    public void missingPostShowsTheErrorAndQueuesNothing() throws Exception {
        // Counted before the screen opens, because the queue carries over from earlier tests; an
        // unchanged count means nothing was queued.
        int queued = DownloadTaskManager.getInstance().getDownloadingTasks().size();
        main("https://www.instagram.com/p/Gone/");
        await(() -> context.getString(R.string.str_url_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(queued, DownloadTaskManager.getInstance().getDownloadingTasks().size());
    }

    @Test
    public void loginShowsTheStoryTrayWhoseStoriesDownload() throws Exception {
        MainActivity main = main(null);
        MainContainerFragment story = storyPage(main);
        // Status 0 before login; after login the test waits for status 1.
        assertEquals(0, story.getStatus());
        story.requireView().findViewById(ViewIds.llHomeLoginIns).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        // Built from the started intent, so its "url" extra holds the login address.
        InsLoginActivity login = Robolectric.buildActivity(InsLoginActivity.class, loginIntent).setup().get();

        // The web view's part: the login form posts and the site sets its cookie; an empty form gets none.
        WebView webView = login.findViewById(ViewIds.webView);
        // Robolectric's WebView loads no pages, so the form is posted over HTTP and the
        // page-finished callback is called by hand.
        postLogin(loginIntent.getStringExtra("url"), "username=&password=");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, base + "/accounts/login/");
        // The empty form gets no cookie, so the login screen stays open and the status does not
        // change.
        assertFalse(login.isFinishing());
        assertEquals(0, story.getStatus());
        postLogin(loginIntent.getStringExtra("url"), "username=mia&password=pw123");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, base + "/");
        assertTrue(login.isFinishing());
        assertTrue(context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                .getString("current_user_cookie", "").contains("sessionid="));

        // Waits until the story page reports status 1 and its tray holds one entry, the friend_one
        // story on the server.
        await(() -> story.getStatus() == 1 && ((RecyclerView) story.requireView().findViewById(ViewIds.rvRecyclerViewTop))
                .getAdapter().getItemCount() == 1);
        assertEquals("mia", ((TextView) story.requireView().findViewById(ViewIds.tvHomeUserName)).getText().toString());
        RecyclerView tray = story.requireView().findViewById(ViewIds.rvRecyclerViewTop);
        // An exact measure and layout, so the tray binds row 0 and it can be clicked.
        tray.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tray.layout(0, 0, 480, 800);
        tray.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The array lets the lambda hand the intent out; peek leaves it queued on the
        // application's shadow.
        Intent[] pager = new Intent[1];
        await(() -> (pager[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        VideoPhotoActivity stories = Robolectric.buildActivity(VideoPhotoActivity.class, pager[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        stories.findViewById(ViewIds.ivDownload).performClick();
        await(() -> downloaded("story1.jpg").isFile());
    }

    /**
     * Redirects are not followed, so Set-Cookie is read from the login response itself and copied
     * into CookieManager for base. A rejected form sends no cookie, so nothing is stored.
     */
    private void postLogin(String loginUrl, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(loginUrl).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The body is written before getHeaderField, which sends the request and reads the
        // response.
        post.getOutputStream().write(form.getBytes());
        if (post.getHeaderField("Set-Cookie") != null) {
            CookieManager.getInstance().setCookie(base, post.getHeaderField("Set-Cookie"));
        }
    }

    @Test
    public void facebookVideoOfferQueuesTheVideo() throws Exception {
        // Written before main(), so the screen starts with this story_type.
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().putInt("story_type", 2).apply();
        MainActivity main = main(null);
        FacebookFragment facebook = storyPage(main).getFacebookFragment();
        // offerVideo must accept the /videos/7/ link and show the dialog whose download button is
        // clicked next; the video comes from the server's fb/7.mp4.
        assertTrue(facebook.offerVideo(context.getString(R.string.facebook_base_url) + "/videos/7/"));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnDialogFacebookDownload).performClick();
        await(() -> downloaded("7.mp4").isFile());
    }
}
