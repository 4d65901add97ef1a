/*
 * Hosts PlayFragment in a plain AppCompatActivity, over three files written to the download folder
 * before each test. One test checks that the Player page lists files under date headers, sorts
 * them by size and switches to a grid. It also checks that the sort and item type saved in
 * "video_download_info" come back in a newly built page, and catches the AdEvent that a click on
 * an item posts on EventBus. The other test marks two files favorite from Player's item menus,
 * removes one in My favorite, runs a refresh, then removes and re-adds fragments to rebuild their
 * views. start() replaces the controller field, which the first test destroys and refills partway
 * through.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.media.common.db.DatabaseManager;
import app.media.downloader.data.ad.InterstitialAdManager;
import app.media.downloader.data.event.AdEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.media.downloader.utils.DownloadPathUtil;
import app.ui.ids.ViewIds;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Play page as the main screen hosts it: My favorite and Player over the download folder. */
@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest {
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Rounds the current time down to a whole number of days since the epoch, which is midnight
     * UTC, then adds half a day. For example, 100000000 gives 86400000 + 43200000 = 129600000,
     * which is noon UTC. Keeping clear of midnight keeps today and today - 1000 ms on the same UTC
     * day.
     */
    private final long today = System.currentTimeMillis() / DAY * DAY + DAY / 2;

    @Before
    public void makeMedia() throws Exception {
        // The same folder the app reads its downloads from.
        File dir = new File(DownloadPathUtil.getDownloadDir());
        // The sizes are 300, 100 and 200 bytes, and the dates are three days back, today and one
        // second before today. Newest first that is a, c, b; largest first it is b, c, a, so the
        // two sort orders can be told apart.
        file(dir, "b_instagram.mp4", today - 3 * DAY, 300);
        file(dir, "a_facebook.jpg", today, 100);
        file(dir, "c_instagram.jpg", today - 1000, 200);
    }

    private static void file(File dir, String name, long modified, int size) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The time is set after the stream is closed, so writing the bytes cannot overwrite it.
        file.setLastModified(modified);
    }

    /**
     * Controller of the host activity made by the latest start().
     */
    private ActivityController<AppCompatActivity> controller;

    private PlayFragment start() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        // A fragment transaction needs a container with an id, so the bare FrameLayout is given a
        // generated one.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        PlayFragment fragment = new PlayFragment();
        // commitNow runs the transaction at once, so the fragment's view exists before idle() runs
        // whatever the pages posted.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders rows of item type 2 (date headers) as "#" + date, and every other row as
     * name:itemType. The assertions use itemType 0 for list rows and 1 for grid cells.
     */
    private static List<String> names(PlayerFragment player) {
        List<String> names = new ArrayList<>();
        for (VideoFileData data : player.videoFiles) {
            names.add(data.getItemType() == 2 ? "#" + data.date : data.name + ":" + data.getItemType());
        }
        return names;
    }

    private static RecyclerView list(androidx.fragment.app.Fragment fragment) {
        RecyclerView recyclerView = fragment.requireView().findViewById(ViewIds.rvRecyclerView);
        // An exact 480 by 2000 measure and layout makes the RecyclerView bind its rows; without
        // them findViewHolderForAdapterPosition finds nothing.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        return recyclerView;
    }

    @Test
    public void playerListsDownloadsByDateSortsAndSwitchesToGrid() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        // Written before start(), so Player opens in list mode whatever an earlier test left
        // behind.
        prefs.edit().putInt("item_type", 0).apply();
        PlayFragment play = start();
        // pages holds My favorite at index 0 and Player at index 1.
        PlayerFragment player = (PlayerFragment) play.pages.get(1);
        // The header dates are read from the list itself, so the test does not depend on how the
        // page formats a date; rows 0 and 3 are the two headers.
        String day0 = player.videoFiles.get(0).date;
        String day3 = player.videoFiles.get(3).date;
        // a and c share today's header, newest first, and b sits alone under the header three days
        // back.
        assertEquals(List.of("#" + day0, "a_facebook.jpg:0", "c_instagram.jpg:0", "#" + day3, "b_instagram.mp4:0"),
                names(player));
        RecyclerView recyclerView = list(player);
        assertTrue(recyclerView.getLayoutManager() instanceof LinearLayoutManager
                && !(recyclerView.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(View.GONE, player.requireView().findViewById(ViewIds.pwRecyclerViewProgress).getVisibility());

        play.requireView().findViewById(ViewIds.ivPlayFragmentSortList).performClick();
        PopupMenu sortMenu = ShadowPopupMenu.getLatestPopupMenu();
        // After the size sort the rows run b (300), c (200), a (100), and there are no date
        // headers.
        sortMenu.getMenu().performIdentifierAction(R.id.action_sort_size, 0);
        idle();
        assertEquals(List.of("b_instagram.mp4:0", "c_instagram.jpg:0", "a_facebook.jpg:0"), names(player));

        // Toggling the view changes every row to item type 1 and the layout manager to a grid.
        play.requireView().findViewById(ViewIds.ivPlayFragmentSortView).performClick();
        idle();
        assertEquals(List.of("b_instagram.mp4:1", "c_instagram.jpg:1", "a_facebook.jpg:1"), names(player));
        assertTrue(list(player).getLayoutManager() instanceof GridLayoutManager);

        // The size sort is stored as sort_type 2, and the grid as item_type 1.
        assertEquals(2, prefs.getInt("sort_type", -1));
        assertEquals(1, prefs.getInt("item_type", -1));
        controller.pause().stop().destroy();
        // A new host and a new PlayFragment must read the saved sort and view back, giving the
        // same rows and item types.
        PlayerFragment again = (PlayerFragment) start().pages.get(1);
        assertEquals(names(player), names(again));

        // The test is registered on EventBus only for the click, so onAdEvent can record what was
        // opened.
        EventBus.getDefault().register(this);
        try {
            // Row 0 of the rebuilt list is b_instagram.mp4 under the size sort.
            list(again).findViewHolderForAdapterPosition(0).itemView.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("b_instagram.mp4", opened);
        // controller now holds the second host, the one whose list was clicked.
        assertSame(controller.get(), InterstitialAdManager.pendingActivity);
    }

    /**
     * Name of the pending video when an event of type 1001 arrives, otherwise null.
     */
    private String opened;

    /** What the main screen opens once the ad is over. */
    @Subscribe
    public void onAdEvent(AdEvent event) {
        opened = event.getType() == 1001 ? InterstitialAdManager.pendingVideo.name : null;
    }

    @Test
    public void favoriteAddedFromPlayerIsListedAndRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // Set up before start(), ahead of any page that reads it.
        DatabaseManager.init(context, "file.db", 4);
        // sort_type 1 in list mode decides which two files sit at rows 0 and 1; the loop marks
        // those two, and the assertion after it checks them through My favorite.
        RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().putInt("sort_type", 1).putInt("item_type", 0).apply();
        PlayFragment play = start();
        PlayerFragment player = (PlayerFragment) play.pages.get(1);
        FavoriteFragment favorites = (FavoriteFragment) play.pages.get(0);
        assertEquals(0, favorites.videoList.size());

        // Opens the item menu of rows 0 and 1 in turn and picks favorite. The idle() after each
        // click lets the change settle before the next row's popup becomes the latest one.
        for (int position = 0; position < 2; position++) {
            list(player).findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.llItemMore).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_item_favorite, 0);
            idle();
        }
        assertEquals(List.of("b_instagram.mp4", "a_facebook.jpg"), favoriteNames(favorites));

        // The collection icon on favorite row 0 removes b_instagram.mp4, leaving only
        // a_facebook.jpg.
        list(favorites).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ivItemMyFavoriteCollection).performClick();
        idle();
        assertEquals(List.of("a_facebook.jpg"), favoriteNames(favorites));

        // pulled to refresh, the list loads again and the spinner stops
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = favorites.requireView().findViewById(ViewIds.srlRefresh);
        // Refreshing is switched on first, so the assertion below proves that the listener
        // switched it off.
        refresh.setRefreshing(true);
        // The listener is built and called directly, in place of a swipe gesture.
        new app.main.download.ui.page.listener.FavoriteRefreshListener(favorites).onRefresh();
        idle();
        assertFalse(refresh.isRefreshing());

        // the Play page taken off the screen and put back builds its view again
        int container = play.getId();
        controller.get().getSupportFragmentManager().beginTransaction().remove(play).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().add(container, play).commitNow();
        idle();
        // Rebuilding the view keeps the same two page instances in order; none are added twice.
        assertEquals(List.of(favorites, player), play.pages);
        assertEquals(2, play.pagerAdapter.getCount());
        // and My favorite builds its view again while it stays created
        play.getChildFragmentManager().beginTransaction().detach(favorites).commitNow();
        play.getChildFragmentManager().beginTransaction().attach(favorites).commitNow();
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(favorites));
    }

    private static List<String> favoriteNames(FavoriteFragment favorites) {
        List<String> names = new ArrayList<>();
        for (VideoFileData data : favorites.videoList) {
            names.add(data.name);
        }
        return names;
    }
}
