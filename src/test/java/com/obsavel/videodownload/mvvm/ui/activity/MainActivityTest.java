/*
 * Starts the app through SplashActivity, follows the intent it starts into MainActivity and drives
 * the main screen from there. The tests cover the page shown on a plain launch, shared text
 * reaching the URL field, and drawer items starting activities or showing dialogs. A last test
 * checks that the reward menu option writes counts to the "video_download_info" preferences. Each
 * MainActivity controller made by launch is kept in mains, so the @After method can take every
 * screen down after its test.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import app.ui.ids.ViewIds;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvp.ui.activity.InstructionsActivity;
import com.obsavel.videodownload.mvp.ui.activity.MoreAppsActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context, used only to read the "video_download_info" preferences that the
     * screen writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Controllers of every main screen launched in the current test, in launch order.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> mains = new java.util.ArrayList<>();

    @org.junit.After
    public void closeMainScreens() {
        // Takes each screen through pause, stop and destroy in that order, the reverse of what
        // setup() brought it through.
        mains.forEach(controller -> controller.pause().stop().destroy());
    }

    /** Starts the launcher with the intent and follows it to the main screen. */
    private MainActivity launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Advances the main looper's clock by 600 ms, so tasks the splash posted with a delay up
        // to that long get to run. If its start of MainActivity came later, next would be null and
        // the assertion below would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so extras such as shared text reach MainActivity
        // unchanged; setup() runs it through create, start and resume.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        mains.add(controller);
        // Runs work the screen posted during setup, so the tests read views that are already
        // filled in.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void launcherOpensTheMainScreenOnTheUrlPage() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // On a plain launch the main ViewPager is expected to open at index 1, not at its first
        // page.
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.viewPagerMainActivity)).getCurrentItem());
    }

    @Test
    public void sharedTextReachesTheUrlPage() {
        // A text/plain ACTION_SEND intent with the link in EXTRA_TEXT, as another app would share
        // it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/Missing1/");
        MainActivity main = launch(share);
        // Takes the first UrlDownloadFragment among the activity's top-level fragments; get()
        // throws NoSuchElementException if there is none.
        UrlDownloadFragment url = (UrlDownloadFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UrlDownloadFragment).findFirst().get();
        assertEquals("https://www.instagram.com/p/Missing1/",
                ((EditText) url.requireView().findViewById(ViewIds.etUrlDownload)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndDialogs() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // getNextStartedActivity also removes the intent it returns, so each assertion sees only
        // the intent of the click just before it.
        main.findViewById(ViewIds.tvNavigationInstruction).performClick();
        assertEquals(InstructionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(ViewIds.llNavigationMoreApps).performClick();
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(ViewIds.tvNavigationPrivacy).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(ViewIds.tvNavigationShareApp).performClick();
        // The share item starts a chooser, so only its action is checked and not a component.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(ViewIds.tvRateUs).performClick();
        // getLatestDialog returns the dialog shown last, so each check finds a view of the dialog
        // the preceding click opened.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnRateUsRate));
        main.findViewById(ViewIds.tvDisclaimer).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.btnDisclaimerConfirm));
        main.findViewById(ViewIds.tvNavigationMaxDownloadSetting).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rvMaxDownloadTask));

        // Not VIP: the offer, never the "you are VIP" dialog.
        main.findViewById(ViewIds.tvGoogleVip).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertNotNull(vip.findViewById(ViewIds.llVipPriceYear));
        // The success view must be absent from the dialog that opened, which tells the offer apart
        // from the "you are VIP" dialog.
        assertTrue(vip.findViewById(ViewIds.tvGoogleVipSuccessQuit) == null);
    }

    @Test
    public void activeRewardAddsToTheDownloadQuota() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // Calls the menu handler directly with a fake item that carries only the id, so no options
        // menu has to be inflated.
        main.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_main_active_reward));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.llActiveRewardAdOk).performClick();
        // Lets the work posted by the OK click run, including the preference writes checked below.
        shadowOf(Looper.getMainLooper()).idle();
        // Both keys start absent (read as 0) in a fresh test, so one confirmation is expected to
        // leave reward_times at 3 and the show count at 1.
        assertEquals(3, context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("reward_times", 0));
        assertEquals(1, context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                .getInt("active_reward_ad_already_show_count", 0));
    }
}
