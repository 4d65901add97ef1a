/*
 * Robolectric tests that download real bytes from a loopback HTTP server and follow them through
 * DownloadTaskManager, the file_info table and the download screens. setUp empties file_info,
 * registers the OkDownload provider, starts the server on a free port and caps the manager at one
 * running task, so queued downloads run in order. The server fails names starting with late until
 * missingServed is set. await polls a condition while idling the main looper; finishedRows reads
 * stored rows and count reads in-memory task states. Other tests cover the free download quota and
 * resuming an unfinished row.
 */
package app.media.downloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.base.common.bean.DownloadEntity;
import app.billing.vip.prefs.VipSharePreference;
import app.download.listener.DownloadTaskListener;
import app.main.common.data.tasks.DownloadingDataLoaderKt;
import app.main.component.entity.DownloadItem;
import app.media.common.db.DatabaseManager;
import app.media.downloader.mvvm.ui.activity.ResumeDownloadListener;
import app.media.downloader.mvvm.ui.dialog.ContinueDownloadClickListener;
import app.ui.ids.ViewIds;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;
import com.sun.net.httpserver.HttpServer;
import common.data.db.sqlite.util.SqlUtils;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Downloads from a server on loopback through the queue, the listener and the download list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread reads this flag while the test thread sets it.
     */
    private volatile boolean missingServed;
    private final DownloadTaskManager manager = DownloadTaskManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The database must be open before any SqlUtils call. The delete then removes rows left by
        // an earlier test, so they cannot appear in finishedRows.
        DatabaseManager.init(app, "file.db", 4);
        SqlUtils.execute("delete from file_info", new Object[0]);
        // Android creates the app's content providers at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Port 0 lets the system pick a free port, and base is built from the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/media/".length());
            // A name starting with late gets a 404 until missingServed turns true. This lets a
            // test make one download fail first and then succeed on retry.
            if (name.startsWith("late") && !missingServed) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // The body length depends on the name: a.mp4 gets 2048 + 5 = 2053 zero bytes. In
                // the 404 branch, -1 means no body is sent.
                byte[] body = new byte[2048 + name.length()];
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        // With one task allowed, addTasks leaves exactly one task downloading and the other three
        // waiting, as the first test asserts.
        manager.setMaxTaskCount(1);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Tries up to 400 times with 25 ms sleeps, about 10 seconds. Each round idles the main looper
     * so callbacks posted to it run. A final idle and assert fail the test if the condition never
     * held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static File downloaded(String name) {
        return new File(DownloadPathUtil.getDownloadDir(), name);
    }

    /**
     * Returns the file names of download_type 1 rows in id order, reading the table afresh on each
     * call.
     */
    private static List<String> finishedRows() {
        List<String> names = new ArrayList<>();
        for (String[] row : SqlUtils.query("select file_path from file_info where download_type = 1 order by id", null)) {
            names.add(new File(row[0]).getName());
        }
        return names;
    }

    /**
     * Reads the manager's current task list on each call, so await sees status changes as they
     * happen.
     */
    private static int count(int status) {
        int count = 0;
        for (TaskEntity entity : DownloadTaskManager.getInstance().getDownloadingTasks()) {
            if (entity.status == status) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void queuedDownloadsLandOneAtATimeAndShowInBothTabs() throws Exception {
        // Four URLs are queued, and the server refuses late.mp4 at this point.
        manager.addTasks(Arrays.asList(base + "a.mp4", base + "b.jpg", base + "clip", base + "late.mp4"),
                DownloadPathUtil.getDownloadDir(), new DownloadTaskListener(null));
        assertEquals(1, count(DownloadEntity.STATUS_DOWNLOADING));
        assertEquals(3, count(DownloadEntity.STATUS_WAITING));

        // Waits until no task is downloading or waiting, which covers finished and failed tasks
        // alike.
        await(() -> count(DownloadEntity.STATUS_WAITING) + count(DownloadEntity.STATUS_DOWNLOADING) == 0);
        assertTrue(downloaded("a.mp4").isFile() && downloaded("b.jpg").isFile());
        // The server path clip has no extension, yet the saved file must be clip.mp4.
        assertTrue("a file without an extension is kept as a video", downloaded("clip.mp4").isFile());
        assertFalse(downloaded("late.mp4").exists());
        // The failed late.mp4 leaves no row. With one task at a time, the other three finish and
        // are stored in queue order.
        assertEquals(Arrays.asList("a.mp4", "b.jpg", "clip.mp4"), finishedRows());

        ActivityController<DownloadInfoActivity> controller = Robolectric.buildActivity(DownloadInfoActivity.class,
                new Intent().putExtra("tabPos", 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The downloading tab is a child fragment of the fragment in flDownloadInfo, found by tag
        // through the helper below.
        DownloadingFragment downloading = (DownloadingFragment) fragment(controller.get(), "DownloadingFragment");
        assertEquals(1, downloading.downloadItems.size());
        // The only item left is the failed late.mp4.
        assertEquals(DownloadEntity.STATUS_FAILED, downloading.downloadItems.get(0).status);

        // The server must serve late.mp4 before the retry button is tapped.
        missingServed = true;
        RecyclerView list = downloading.requireView().findViewById(ViewIds.rvDownloading);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnItemDownloadAgain).performClick();
        // The retry counts as done only when the file exists and the item has left the downloading
        // list.
        await(() -> downloaded("late.mp4").isFile() && downloading.downloadItems.isEmpty());

        // start only records a started intent here. That intent is read back and built into a
        // second activity opened on tab 1.
        DownloadInfoActivity.start(controller.get(), 1);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        DownloadInfoActivity records = Robolectric.buildActivity(DownloadInfoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadRecordFragment recordFragment = records.getRecordFragment();
        List<String> names = new ArrayList<>();
        for (TaskEntity entity : recordFragment.records) {
            names.add(entity.file.getName());
        }
        // Records are listed newest first, so late.mp4, which finished last, comes before the
        // three that finished in queue order.
        assertEquals(Arrays.asList("late.mp4", "clip.mp4", "b.jpg", "a.mp4"), names);

        // a row that showed a record of download type 1 is bound again to one of another type
        RecyclerView history = recordFragment.requireView().findViewById(ViewIds.rvHistory);
        layout(history);
        com.obsavel.videodownload.utils.MyViewHolder row =
                (com.obsavel.videodownload.utils.MyViewHolder) history.findViewHolderForAdapterPosition(0);
        // The record's real type is saved so the second bind can use a value that differs from 1.
        int type = recordFragment.records.get(0).videoFileData.downloadType;
        recordFragment.records.get(0).videoFileData.downloadType = 1;
        recordFragment.adapter.onBindViewHolder(row, 0);
        // A real type of 1 is replaced by 0, so the two binds always use different types.
        recordFragment.records.get(0).videoFileData.downloadType = type == 1 ? 0 : type;
        recordFragment.adapter.onBindViewHolder(row, 0);
        // The row bound last, with a type other than 1, must show llItemDownload.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.llItemDownload).getVisibility());
    }

    private static androidx.fragment.app.Fragment fragment(DownloadInfoActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flDownloadInfo)
                .getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The 1600 px height gives the list enough room to create holders for the positions the test
     * touches.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    @Test
    public void quotaRefusesPastTheFreeDownloadsUnlessVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first FREE_TIMES checks pass and the next one is refused, so each check uses up one
        // free download.
        for (int i = 0; i < DownloadQuota.FREE_TIMES; i++) {
            assertFalse(DownloadQuota.isExceeded(activity));
        }
        assertTrue(DownloadQuota.isExceeded(activity));
        // Storing reward_times = 3 in the same preferences lets the next check pass again.
        activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().putInt("reward_times", 3).apply();
        assertFalse(DownloadQuota.isExceeded(activity));
        // With the Play subscription flag set, ten further checks all pass.
        VipSharePreference.setGooglePlaySub(activity, true);
        for (int i = 0; i < 10; i++) {
            assertFalse(DownloadQuota.isExceeded(activity));
        }
    }

    @Test
    public void unfinishedDownloadIsOfferedAndResumed() throws Exception {
        String url = base + "resumed.mp4";
        // A download_type 0 row with a URL and path is what the loader must return as a single
        // DownloadItem.
        SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)",
                new Object[]{downloaded("resumed.mp4").getPath(), url, 0});
        // DownloadingDataLoader() returns a suspending block. runBlocking runs it from Java,
        // passing in the scope and continuation.
        ArrayList<DownloadItem> items = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DownloadingDataLoaderKt.DownloadingDataLoader().invoke(scope, continuation));
        assertEquals(Collections.singletonList(new DownloadItem(url, downloaded("resumed.mp4").getPath())), items);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.app.Dialog dialog = new android.app.Dialog(activity);
        // The click listener resumes the listed items through ResumeDownloadListener. The test
        // passes a null view.
        new ContinueDownloadClickListener(activity, dialog, items, new ResumeDownloadListener(activity)).onClick(null);
        await(() -> downloaded("resumed.mp4").isFile() && finishedRows().contains("resumed.mp4"));
        // Once the resume finishes, no download_type 0 rows remain.
        assertEquals(0, SqlUtils.query("select id from file_info where download_type = 0", null).size());
    }
}
