/*
 * Pushes a RemoteMessage into MyFirebaseMessagingService and follows it to the screen it opens.
 * The service posts a notification under id 1010 whose custom content view shows the message title
 * and body. Its content intent starts FireBaseOpenNotificationService, which opens MainActivity
 * and then stops itself. The same service must also stop itself when it is restarted with no
 * intent.
 */
package com.obsavel.videodownload.firebasemessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.ui.ids.ViewIds;
import com.google.firebase.messaging.RemoteMessage;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessageShowsANotificationWhoseTapOpensTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // This bundle is what RemoteMessage wraps; its title and body strings are the ones checked
        // in the content view below.
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New videos");
        data.putString("gcm.n.body", "Ten new clips are waiting");
        // The host's part: Firebase delivers the message to the service.
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage(data));

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1010);
        // contentView is a RemoteViews, so it is inflated into a throwaway FrameLayout before its
        // text views can be looked up by id; each apply call builds a separate view tree.
        TextView title = notification.contentView.apply(context, new FrameLayout(context)).findViewById(ViewIds.tv_push_notify_title);
        assertEquals("New videos", title.getText().toString());
        TextView body = notification.contentView.apply(context, new FrameLayout(context)).findViewById(ViewIds.tv_push_notify_content);
        assertEquals("Ten new clips are waiting", body.getText().toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent is a service intent, so the service is built from it and started with
        // start id 7. The next started activity must then be MainActivity.
        ServiceController<FireBaseOpenNotificationService> open =
                Robolectric.buildService(FireBaseOpenNotificationService.class, tap).create().startCommand(0, 7);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(open.get()).isStoppedBySelf());

        // killed after the tap, the service is restarted by the system with no intent
        open.get().onStartCommand(null, android.app.Service.START_FLAG_RETRY, 8);
        assertTrue(shadowOf(open.get()).isStoppedBySelf());
    }
}
