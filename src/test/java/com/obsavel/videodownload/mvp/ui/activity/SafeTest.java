/*
 * Exercises the private safe screens against the app's SQLite tables and the files on disk. Setup
 * opens the database, empties file_info and hide_info, and routes Rx's io and main-thread
 * schedulers through trampoline, so loaders finish before the calling method returns; teardown
 * restores the default schedulers. Tests set a PIN and e-mail and unlock with the PIN. They move a
 * download into the app's files/safe folder and out again, keep same-named files apart, hit the
 * free limit, and delete a hidden copy. A forgotten PIN is mailed through a local MailServer that
 * writes each mail into a temporary outbox folder.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.media.common.db.DatabaseManager;
import app.media.common.utils.SharedPrefUtil;
import app.media.downloader.utils.DownloadPathUtil;
import app.ui.ids.ViewIds;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.FindPinActivity;
import common.data.db.sqlite.util.SqlUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import localserver.MailServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The private safe: its PIN and e-mail, files moved in and out, and PIN recovery by mail. */
@RunWith(RobolectricTestRunner.class)
public class SafeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The database must be open before any SqlUtils call. Both tables are then emptied so each
        // test counts only the rows it inserts.
        DatabaseManager.init(app, "file.db", 4);
        SqlUtils.execute("delete from file_info", new Object[0]);
        SqlUtils.execute("delete from hide_info", new Object[0]);
        // the safe's loaders run on Rx's io thread; here they run in place
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The main-thread scheduler is trampolined too, so results are delivered on the calling
        // thread and not posted to the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Puts Rx back to its default schedulers so later tests are not left running everything in
        // place.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper
     * afterwards runs anything those steps posted.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A list as it is on screen, its rows made. */
    private static void laidOut(RecyclerView list) {
        // A RecyclerView makes no child rows until it is measured and laid out. measure(0, 0)
        // passes zero specs, and layout gives it a 480 by 800 box, after which getChildAt returns
        // real rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /**
     * Takes the next activity start recorded by the application shadow and removes it from the
     * queue; null when nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pinAndEmailAreSetThenTheSafeOpensWithThePinOnly() {
        // Typing four digits is enough to move on to SetEmailActivity; no button is pressed.
        SetPinActivity setPin = start(SetPinActivity.class, new Intent(app, SetPinActivity.class));
        ((EditText) setPin.findViewById(ViewIds.etPassword)).setText("1234");
        Intent toEmail = nextStarted();
        assertEquals(SetEmailActivity.class.getName(), toEmail.getComponent().getClassName());

        SetEmailActivity setEmail = start(SetEmailActivity.class, toEmail);
        ((EditText) setEmail.findViewById(ViewIds.etEmail)).setText("not an address");
        setEmail.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(app.getString(R.string.str_set_email_error_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefUtil.getString(app, "pin_info"));

        ((EditText) setEmail.findViewById(ViewIds.etEmail)).setText("owner@example.com");
        setEmail.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        shadowOf(Looper.getMainLooper()).idle();
        // With a valid e-mail both values are stored, the safe list opens and the PIN screen
        // finishes as well.
        assertEquals("1234", SharedPrefUtil.getString(app, "pin_info"));
        assertEquals("owner@example.com", SharedPrefUtil.getString(app, "email_info"));
        assertEquals(SafeListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setPin.isFinishing());

        PutPinActivity putPin = start(PutPinActivity.class, new Intent(app, PutPinActivity.class));
        EditText pin = (EditText) putPin.findViewById(ViewIds.etPassword);
        // A wrong PIN starts nothing, shows the error toast, clears the field and leaves the
        // screen open; the right PIN opens the safe list and finishes it.
        pin.setText("4321");
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.str_pin_error_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", pin.getText().toString());
        assertFalse(putPin.isFinishing());
        pin.setText("1234");
        assertEquals(SafeListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(putPin.isFinishing());
    }

    @Test
    public void aPictureMovesIntoTheSafeAndOutAgain() throws Exception {
        // A download on disk with a matching file_info row; the query below checks later whether
        // that row is present.
        File picture = new File(DownloadPathUtil.getDownloadDir(), "holiday.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)",
                new Object[]{picture.getPath(), "https://www.instagram.com/p/x/", 1});
        String[] listed = {"select id from file_info where file_path = ?"};

        SafeListActivity safe = start(SafeListActivity.class, new Intent(app, SafeListActivity.class));
        assertTrue(safe.items.isEmpty());
        safe.findViewById(ViewIds.ibSafeAdd).performClick();
        SafeAddActivity add = start(SafeAddActivity.class, nextStarted());
        RecyclerView files = (RecyclerView) add.findViewById(ViewIds.rvSafeAdd);
        laidOut(files);
        // Selecting one row makes the action bar title start with the count "1 ".
        files.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.getSupportActionBar().getTitle().toString().startsWith("1 "));
        add.findViewById(ViewIds.btnSafeAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The safe list opened earlier is still alive and now shows one item, hidden under
        // files/safe with the same name, while its file_info row is gone.
        assertEquals(1, safe.items.size());
        File hidden = new File(safe.items.get(0).hidePath);
        assertEquals(new File(new File(app.getFilesDir(), "safe"), "holiday.jpg"), hidden);
        assertTrue(hidden.exists());
        assertFalse(SqlUtils.exists(listed[0], new String[]{picture.getPath()}));

        RecyclerView hiddenFiles = (RecyclerView) safe.findViewById(ViewIds.rvSafe);
        laidOut(hiddenFiles);
        // Tapping the hidden item opens ShowPhotoActivity with exactly one page, which is an
        // ImageView.
        hiddenFiles.getChildAt(0).performClick();
        ShowPhotoActivity viewer = start(ShowPhotoActivity.class, nextStarted());
        ViewPager pages = (ViewPager) viewer.findViewById(ViewIds.vpShowPhoto);
        assertEquals(1, pages.getAdapter().getCount());
        assertTrue(pages.getChildAt(0) instanceof ImageView);

        // The first item of the item menu is the unlock entry; choosing it empties the safe and
        // brings the file_info row back.
        safe.showItemMenu(safe.findViewById(ViewIds.rvSafe), safe.items.get(0));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem takeOut = menu.getMenu().getItem(0);
        assertEquals(app.getString(R.string.str_unlock), takeOut.getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(takeOut);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(safe.items.isEmpty());
        assertTrue(SqlUtils.exists(listed[0], new String[]{picture.getPath()}));
    }

    @Test
    public void sameNamedFilesFromTwoFoldersKeepTheirOwnHiddenCopies() throws Exception {
        // Two files named clip.jpg, one in a subfolder, each holding a different first byte (0 and
        // 1), so every hidden copy can be matched to its own original.
        File[] originals = {new File(DownloadPathUtil.getDownloadDir(), "clip.jpg"),
                new File(DownloadPathUtil.getDownloadDir(), "old/clip.jpg")};
        for (int i = 0; i < 2; i++) {
            originals[i].getParentFile().mkdirs();
            Files.write(originals[i].toPath(), new byte[]{(byte) i});
            SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)",
                    new Object[]{originals[i].getPath(), "u", 1});
        }
        SafeAddActivity add = start(SafeAddActivity.class, new Intent(app, SafeAddActivity.class));
        RecyclerView files = (RecyclerView) add.findViewById(ViewIds.rvSafeAdd);
        laidOut(files);
        files.getChildAt(0).performClick();
        files.getChildAt(1).performClick();
        add.findViewById(ViewIds.btnSafeAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SafeListActivity safe = start(SafeListActivity.class, new Intent(app, SafeListActivity.class));
        assertEquals(2, safe.items.size());
        for (app.video.common.db.HiddenFileEntity item : safe.items) {
            // The first byte of each original must equal the first byte of its hidden copy, so
            // neither copy overwrote the other.
            assertEquals(Files.readAllBytes(new File(item.filePath).toPath())[0], Files.readAllBytes(new File(item.hidePath).toPath())[0]);
        }
    }

    @Test
    public void theFreeLimitStopsAnAdditionAndDeletingRemovesTheHiddenCopy() throws Exception {
        // Three hidden files already in the safe (with hide_info rows whose originals do not
        // exist) and three new downloads in file_info.
        File safeDir = new File(app.getFilesDir(), "safe");
        safeDir.mkdirs();
        for (int i = 0; i < 3; i++) {
            File hidden = new File(safeDir, "hidden" + i + ".jpg");
            Files.write(hidden.toPath(), new byte[]{1});
            SqlUtils.execute("insert into hide_info(file_path,hide_path,download_url,download_type) values(?,?,?,?)",
                    new Object[]{"/gone/hidden" + i + ".jpg", hidden.getPath(), "u", 1});
            File download = new File(DownloadPathUtil.getDownloadDir(), "new" + i + ".jpg");
            Files.write(download.toPath(), new byte[]{2});
            SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)",
                    new Object[]{download.getPath(), "u", 1});
        }
        SafeListActivity safe = start(SafeListActivity.class, new Intent(app, SafeListActivity.class));
        assertEquals(3, safe.items.size());

        // not VIP: 3 hidden and 3 more chosen is over the five that the safe holds for free
        SafeAddActivity add = start(SafeAddActivity.class, new Intent(app, SafeAddActivity.class));
        RecyclerView files = (RecyclerView) add.findViewById(ViewIds.rvSafeAdd);
        laidOut(files);
        for (int i = 0; i < 3; i++) {
            files.getChildAt(i).performClick();
        }
        add.findViewById(ViewIds.btnSafeAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding three more is refused: the VIP price dialog shows, all three file_info rows stay
        // and the safe still lists three.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.llVipPriceYear));
        assertEquals(3, SqlUtils.query("select id from file_info", null).size());
        assertEquals(3, safe.items.size());

        // The second menu item, confirmed with tvYes in the dialog, deletes the hidden file from
        // disk and drops it from the list.
        File first = new File(safe.items.get(0).hidePath);
        safe.showItemMenu(safe.findViewById(ViewIds.rvSafe), safe.items.get(0));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(2, safe.items.size());
    }

    @Test
    public void aForgottenPinIsMailedToTheStoredAddressOnly() throws Exception {
        // The stored PIN and address the recovery screen checks against.
        SharedPrefUtil.putString(app, "pin_info", "2468");
        SharedPrefUtil.putString(app, "email_info", "owner@example.com");
        File outbox = Files.createTempDirectory("outbox").toFile();
        // The server answers at the app's community base URL and writes each mail it receives into
        // outbox.
        MailServer server = new MailServer(app.getString(R.string.community_base_url), outbox);
        try {
            FindPinActivity findPin = start(FindPinActivity.class, new Intent(app, FindPinActivity.class));
            EditText email = (EditText) findPin.findViewById(ViewIds.etEmail);
            // An address other than the stored one only shows the error toast.
            email.setText("someone@example.com");
            findPin.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
            assertEquals(app.getString(R.string.str_email_error_tip), ShadowToast.getTextOfLatestToast());

            email.setText("owner@example.com");
            findPin.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
            // Waits up to ten seconds in 20 ms steps, draining the main looper each pass, until
            // the screen finishes after sending.
            long until = System.currentTimeMillis() + 10000;
            while (!findPin.isFinishing() && System.currentTimeMillis() < until) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(findPin.isFinishing());
            File[] mails = outbox.listFiles();
            // Exactly one mail is written; it starts with a To header for the stored address and
            // contains the PIN.
            assertEquals(1, mails.length);
            String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(mail.startsWith("To: owner@example.com\n"));
            assertTrue(mail.contains("2468"));
        } finally {
            // The server is stopped in finally so a failed assertion does not leave it running.
            server.stop();
        }
    }
}
