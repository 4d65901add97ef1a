/*
 * Runs the app's launch flow under Robolectric from a plain main method. It first starts local
 * servers at the statistics, ads and social base URLs read from the app's strings. It then opens
 * SplashActivity with either a main intent or a shared link and builds whichever activity the
 * splash starts next. After about two seconds of looper time, it prints every visible non-empty
 * text and draws the decor view into a 720×1280 PNG. The servers are stopped in finally, so they
 * close even when a step throws.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import localserver.AdServer;
import localserver.SocialServer;
import localserver.StatisticsServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the launcher under Robolectric, with the stand-in servers of
 * stubs/ on loopback, follows the splash to the main screen, prints the texts on screen and writes
 * a screenshot. Not a test: surefire does not pick up this class's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Runs the class through JUnitCore so that Robolectric's runner sets up the Android
     * environment. Failure traces go to stderr, and the exit code is 0 only on success.
     */
    public static void main(String[] args) {
        // This is set before runClasses, because the runner reads it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatisticsServer statistics = new StatisticsServer(context.getString(R.string.statistics_base_url));
        AdServer ads = new AdServer(context.getString(R.string.ads_base_url),
                new File("stubs/localserver/ads.json"), new File("stubs/localserver/ad_image.png"));
        SocialServer social = new SocialServer(context.getString(R.string.instagram_base_url), new File("stubs/localserver/social"));
        try {
            Robolectric.setupContentProvider(OkDownloadProvider.class);
            // When the start.link property is empty, the splash gets a plain ACTION_MAIN launch.
            // Otherwise the link arrives as text/plain ACTION_SEND text.
            String link = System.getProperty("start.link", "");
            Intent launch = link.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                    : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // Advances the main looper 600 ms so that work the splash posts with a delay up to
            // then runs before the next started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The next screen is built from the class name in the intent, so the run follows
            // whatever the splash chose.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Forty rounds each advance the looper 50 ms and sleep 50 ms of real time, about 2
            // seconds in all. This gives both posted tasks and work on other threads time to run.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            System.out.println("Screen: " + main.getClass().getSimpleName());
            printTexts(main.getWindow().getDecorView());

            View root = main.getWindow().getDecorView();
            // The view is measured and laid out at exactly the bitmap's size before it is drawn
            // into it.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap screenshot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screenshot));
            // The start.screenshot property overrides the output path. The parent directories are
            // created before writing.
            File file = new File(System.getProperty("start.screenshot", "target/start/main-screen.png")).getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        } finally {
            social.stop();
            ads.stop();
            statistics.stop();
        }
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped along with all of its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
