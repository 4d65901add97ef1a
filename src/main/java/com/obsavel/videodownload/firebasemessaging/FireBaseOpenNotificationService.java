/*
 * A started service that receives the click and delete intents of the notifications posted by
 * MyFirebaseMessagingService. Each start reads uActionType and logs an ignore or click event
 * through Analytics. On a click it sends the same intent on to MainActivity, and every start ends
 * by stopping the service for that start.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import app.video.download.stats.Analytics;

public class FireBaseOpenNotificationService extends Service {

    public static final String CLASS_NAME = FireBaseOpenNotificationService.class.getName();

    public Context context;

    public FireBaseOpenNotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Set before any start is delivered, so the Analytics calls in onStart have it.
        context = this;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A missing extra falls back to 0, so an intent without it is counted as a dismissal. A
        // sticky restart brings no intent and no action.
        int vActionType = intent == null ? -1 : intent.getIntExtra("uActionType", 0);
        switch (vActionType) {
            case 0: { // close
                Analytics.getInstance(context).logEvent("NEWPUSH_FCM_MSG_IGNORE", "前台");
            }
            break;
            case 1: { // click, open MainActivity
                Analytics.getInstance(context).logEvent("NEWPUSH_FCM_MSG_CLICK", "前台");
                // Reusing the incoming intent passes its extras, uMessage included, on to
                // MainActivity.
                intent.setClass(FireBaseOpenNotificationService.this, MainActivity.class);
                // A service has no task of its own to start an activity into, so NEW_TASK is
                // required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
        }
        // Stopping by startId lets a newer start that is already queued keep the service running.
        stopSelf(startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation calls onStart above.
        return super.onStartCommand(intent, flags, startId);
    }
}
