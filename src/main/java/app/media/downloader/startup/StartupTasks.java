package app.media.downloader.startup;

import android.app.Activity;

import com.obsavel.maincomponent.event.MyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * What the main screen starts: loading the in-house ads (sticky MyEvent 10014) and, at a first
 * launch, the VIP offer (MyEvent 10031).
 */
public final class StartupTasks {
    public static void run(Activity activity) {
        EventBus.getDefault().postSticky(new MyEvent(10014, null));
        EventBus.getDefault().post(new MyEvent(10031, null));
    }
}
