/*
 * Drives the video player screen under Robolectric by launching it the way the app does. A plain
 * host activity calls VideoPlayerActivity.start, the recorded intent is pulled back out, and the
 * player is built from it. Playback then moves as the main looper's clock is advanced. Setup
 * writes two small mp4 files with different modification times, turns gestures off, clears the
 * background service's static player state and fixes the music volume, so each test starts from
 * the same point; teardown clears the service player again. Tests cover play, pause, next and
 * resume position, audio focus and mute, a shared content URI, background play through its
 * notification, the sleep timer, and the preview pager with its download event.
 */
package com.obsavel.ijkplayer_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import app.download.data.model.DownloadSource;
import app.media.downloader.utils.DownloadPathUtil;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.service.TimerJobService;
import com.obsavel.videodownload.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import player.ui.core.PlaylistManager;
import core.common.app.tool.file.FileTool;

/** The player screen over the clock-driven stand-in player, its background play and sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * The application context used both by fixtures and by assertions, so preferences and system
     * services read here are the same ones the activity under test reads and writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both are rebuilt before every test; the next-button test expects second to follow first in
     * the playlist.
     */
    private VideoFileData first;
    private VideoFileData second;

    @Before
    public void makeVideos() throws Exception {
        File dir = new File(DownloadPathUtil.getDownloadDir());
        // The ages differ (2000 and 1000 seconds before now), so the two files never share a
        // modification time.
        first = video(dir, "first.mp4", 2000);
        second = video(dir, "second.mp4", 1000);
        // The "gesture" flag is written before any activity is built, so the player reads it as
        // off from its first creation.
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean("gesture", false).apply();
        // The service keeps its running flag and player in static fields; resetting both makes
        // every test start with no background player.
        MediaPlayerService.isRunning.set(false);
        MediaPlayerService.mediaPlayer = null;
        // Puts the music stream at a known volume before the player starts, so mute and unmute in
        // the focus tests begin from the same level each time.
        context.getSystemService(android.media.AudioManager.class).setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
    }

    @After
    public void stopBackground() {
        // Clears the service player through its setter after each test, so a player started by
        // background play does not reach the next test.
        MediaPlayerService.setMediaPlayer(null);
    }

    /**
     * Writes 100 zero bytes, backdates the file by modifiedAgo seconds (2000 becomes 2,000,000 ms
     * before now), then lets FileTool turn it into the app's VideoFileData with type video/mp4.
     */
    private static VideoFileData video(File dir, String name, long modifiedAgo) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - modifiedAgo * 1000);
        return FileTool.INSTANCE.fromFile(file, "video/mp4", 0);
    }

    /**
     * start() on a real host activity records the launch intent instead of starting anything.
     * getNextStartedActivity pulls that intent back, and setup() runs create, start and resume on
     * it. idle(0) then runs the work the activity posted, so playback has begun when the
     * controller is returned.
     */
    private ActivityController<VideoPlayerActivity> open(VideoFileData video) {
        android.app.Activity library = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VideoPlayerActivity.start(library, video);
        Intent intent = shadowOf(library).getNextStartedActivity();
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        idle(0);
        return controller;
    }

    /**
     * First moves the main looper's clock forward by millis and runs whatever falls due, then runs
     * anything still queued at the new time. Player position follows this clock, so idle(3000)
     * moves playback on by about three seconds.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesGoesToTheNextAndResumes() {
        ActivityController<VideoPlayerActivity> controller = open(first);
        VideoPlayerActivity activity = controller.get();
        assertTrue(activity.videoView.isPlaying());
        idle(3000);
        // Three seconds of looper time must carry the position to at least 3000 ms.
        assertTrue(activity.videoView.getCurrentPosition() >= 3000);

        activity.findViewById(R.id.playIv).performClick();
        assertFalse(activity.videoView.isPlaying());

        // The next button must be showing while a following video exists; the click below then has
        // to switch the playlist's current video to second and keep playing.
        assertNotEquals(android.view.View.GONE, activity.findViewById(R.id.nextIv).getVisibility());
        activity.findViewById(R.id.nextIv).performClick();
        idle(0);
        assertEquals(second.path, PlaylistManager.from(context).currentVideo.path);
        assertTrue(activity.videoView.isPlaying());
        idle(4000);
        // Second plays for four seconds and is then paused. Its position is taken, and the
        // activity is torn down through pause, stop and destroy in the order the system would use.
        activity.findViewById(R.id.playIv).performClick();
        int leftAt = activity.videoView.getCurrentPosition();
        controller.pause().stop().destroy();

        VideoPlayerActivity again = open(second).get();
        int resumedAt = again.videoView.getCurrentPosition();
        // Reopening second must resume inside a window after where it was left: with leftAt at
        // 4000, resumedAt has to lie in 4100 up to but not including 5000.
        assertTrue(leftAt + " then " + resumedAt, resumedAt >= leftAt + 100 && resumedAt < leftAt + 1000);
    }

    @Test
    public void leavingReleasesTheAudioFocusAndLaterResumesKeepTheSoundTheUserChose() {
        ActivityController<VideoPlayerActivity> controller = open(first);
        VideoPlayerActivity activity = controller.get();
        org.robolectric.shadows.ShadowAudioManager audio = shadowOf(context.getSystemService(android.media.AudioManager.class));
        // Mute is pressed before leaving. After 600 ms of looper time past pause, the listener
        // given up must be the one last used to request focus.
        activity.findViewById(R.id.silenceIv).performClick();
        controller.pause();
        idle(600);
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
        controller.resume();
        idle(0);
        // Resuming must keep the mute the user chose; the second round below unmutes and checks
        // that resuming then keeps the sound on.
        assertTrue(activity.muted);
        activity.findViewById(R.id.silenceIv).performClick();
        controller.pause();
        idle(600);
        controller.resume();
        assertFalse(activity.muted);
    }

    @Test
    public void aSharedFileTheResolverCannotPlaceStillOpens() {
        // A send intent whose stream is a content URI from another app's provider. The player must
        // still open it and take the title from the URI's last path segment.
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse("content://app.other.fileprovider/cache/clip.mp4"));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, share).setup().get();
        assertEquals("clip.mp4", activity.getTitle().toString());
    }

    @Test
    public void backgroundPlayShowsTheNotificationWhosePauseWorks() throws Exception {
        // Background play is switched on through the same preference key the app reads, so pausing
        // the activity hands playback to MediaPlayerService.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_key_enable_background_play), true).apply();
        ActivityController<VideoPlayerActivity> controller = open(first);
        controller.pause();
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), serviceIntent.getComponent().getClassName());
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all, until the service's
        // static player is set.
        for (int i = 0; i < 100 && MediaPlayerService.mediaPlayer == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());

        // Robolectric only records the started service, so the service is built from that intent
        // and given a start command; the notification is then read back under id 2018.
        Robolectric.buildService(MediaPlayerService.class, serviceIntent).create().startCommand(0, 1);
        idle(0);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(2018);
        assertEquals("first.mp4", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification must lead back to VideoPlayerActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());

        // The intent behind the notification's second action is broadcast; once the looper runs,
        // the service player must no longer be playing.
        context.sendBroadcast(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
        idle(0);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void sleepTimerJobPausesPlayback() {
        VideoPlayerActivity activity = open(first).get();
        // Stores 2 under key_item_timer, then calls onStartJob directly with null parameters. The
        // job must pause the open video and write 0 back under the same key.
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putInt("key_item_timer", 2).apply();
        Robolectric.buildService(TimerJobService.class).create().get().onStartJob(null);
        idle(0);
        assertFalse(activity.videoView.isPlaying());
        assertEquals(0, context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getInt("key_item_timer", -1));
    }

    @Test
    public void previewPageOffersNextReleasesTheFocusKeepsTheSoundAndItsPlaceAcrossRecreation() {
        android.app.Activity library = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VideoPhotoActivity.start(library, new ArrayList<>(List.of(first)), DownloadSource.STORY);
        ActivityController<VideoPhotoActivity> controller =
                Robolectric.buildActivity(VideoPhotoActivity.class, shadowOf(library).getNextStartedActivity()).setup();
        idle(0);
        // The only fragment in the pager is the page for the single video passed in.
        VideoFragment page = (VideoFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertNotEquals(android.view.View.GONE, page.controller.nextButton.getVisibility());
        org.robolectric.shadows.ShadowAudioManager audio = shadowOf(context.getSystemService(android.media.AudioManager.class));
        // The same mute, leave and resume rounds as the player screen, here on the preview page's
        // own silence button and muted flag.
        page.getView().findViewById(R.id.silenceIv).performClick();
        controller.pause();
        idle(600);
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
        controller.resume();
        idle(0);
        assertTrue(page.muted);
        page.getView().findViewById(R.id.silenceIv).performClick();
        controller.pause();
        idle(600);
        controller.resume();
        assertFalse(page.muted);

        // After three seconds of play the activity is recreated; the page's seekPosition must
        // still hold at least 3000 ms.
        idle(3000);
        controller.recreate();
        idle(0);
        assertTrue(String.valueOf(page.seekPosition), page.seekPosition >= 3000);
    }

    /**
     * Bundles collected by onDownload; they arrive only while this test object is registered on
     * the default EventBus.
     */
    private final List<Bundle> downloads = new ArrayList<>();

    @Subscribe
    public void onDownload(VideoPhotoDownloadEvent event) {
        downloads.add(event.getBundle());
    }

    @Test
    public void previewPagerDownloadButtonAsksForTheItems() {
        ArrayList<VideoFileData> items = new ArrayList<>();
        // Two remote items, typed by suffix: the mp4 one as video/mp4, the other as image/jpeg.
        for (String url : new String[]{"http://127.0.0.1/story/1.mp4", "http://127.0.0.1/story/2.jpg"}) {
            VideoFileData item = new VideoFileData();
            item.path = url;
            item.type = url.endsWith("mp4") ? "video/mp4" : "image/jpeg";
            items.add(item);
        }
        android.app.Activity library = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VideoPhotoActivity.start(library, items, DownloadSource.STORY);
        Intent intent = shadowOf(library).getNextStartedActivity();
        VideoPhotoActivity activity = Robolectric.buildActivity(VideoPhotoActivity.class, intent).setup().get();
        idle(0);
        // Registration covers only the click. Unregistering in finally keeps this object off the
        // shared default bus even if the click throws.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.ivDownload).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, downloads.size());
        // The event bundle carries the item list under "event_video_photo_download" and the
        // source's ordinal under "video_Photo_Data_From".
        ArrayList<VideoFileData> asked = downloads.get(0).getParcelableArrayList("event_video_photo_download");
        assertEquals(2, asked.size());
        assertEquals("http://127.0.0.1/story/2.jpg", asked.get(1).path);
        assertEquals(DownloadSource.STORY.ordinal(), downloads.get(0).getInt("video_Photo_Data_From"));
    }
}
