/*
 * Robolectric tests for three download screens: the notification shown when a download finishes
 * and the receiver it routes to, the dialog that sets how many downloads may run at once, and the
 * card shown after a success. Each test drives real app classes and checks the outcome through
 * Robolectric shadows, shared preferences or view state.
 */
package app.media.downloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.download.listener.DownloadStateNotifier;
import app.media.downloader.mvvm.ui.dialog.CustomDialog;
import app.media.downloader.mvvm.ui.dialog.DialogUtils;
import app.ui.ids.ViewIds;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadSuccessActivity;
import com.obsavel.videodownload.mvvm.ui.receiver.NotificationClickReceiver;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    @Test
    public void finishedDownloadNotificationOpensTheRecordsTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadObserveService service = Robolectric.buildService(DownloadObserveService.class).create().get();
        // The success state is posted on the shared notifier. The main looper must then be idled
        // so the service's reaction runs before the notification is read.
        DownloadStateNotifier.getInstance().post("DOWNLOADER_SUCCESS");
        shadowOf(Looper.getMainLooper()).idle();
        Notification done = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(DownloadObserveService.DONE_NOTIFICATION_ID);
        // The notification's content intent is a broadcast. Its saved intent is handed to the
        // receiver by hand below, instead of being sent by the system.
        Intent broadcast = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(NotificationClickReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertTrue("nothing is downloading, so the service stops", shadowOf(service).isStoppedBySelf());

        new NotificationClickReceiver().onReceive(app, broadcast);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The tab index is read with a default of 0. A missing extra therefore fails the check
        // instead of passing by accident.
        assertEquals(1, opened.getIntExtra("tabPos", 0));
    }

    @Test
    public void parallelDownloadsAboveTheFreeCountNeedVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = DialogUtils.showMaxDownloadTaskDialog(activity);
        RecyclerView list = dialog.findViewById(R.id.rvMaxDownloadTask);
        // RecyclerView creates view holders only after measure and layout. Without this step,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(ViewIds.clItemSettingMaxTask).performClick();
        // After the tap on position 3, the stored value still reads 1, which is also the default,
        // and the dialog stays open. The tap on position 1 then stores 2.
        assertEquals(1, activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("max_download_task", 1));
        assertTrue(dialog.isShowing());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.clItemSettingMaxTask).performClick();
        assertEquals(2, activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("max_download_task", 1));
    }

    @Test
    public void successCardShowsTheFileAndClosesItself() throws Exception {
        // The file is created in the download directory so that the filePath extra points to a
        // file that exists. Ten zero bytes are enough.
        File file = new File(DownloadPathUtil.getDownloadDir(), "done.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        DownloadSuccessActivity activity = Robolectric.buildActivity(DownloadSuccessActivity.class,
                new Intent().putExtra("filePath", file.getPath())).setup().get();
        assertEquals("done.jpg", ((TextView) activity.findViewById(ViewIds.tvItemName)).getText().toString());
        // Lowering countdown to 1 makes the card close after a single tick. The loop then sleeps
        // and idles the main looper up to 100 times, about 5 seconds, until the activity is
        // finishing.
        activity.countdown = 1;
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // When started without a filePath extra, the activity finishes at once.
        assertTrue(Robolectric.buildActivity(DownloadSuccessActivity.class).setup().get().isFinishing());
    }
}
