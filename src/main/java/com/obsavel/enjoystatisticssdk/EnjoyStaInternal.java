/*
 * One shared instance sets up device data and networking once, then records events and uploads
 * them. onEvent appends to the cached list and calls reportEvents, which sends the whole list as
 * one request. On success it keeps only the entries after as many as were sent, then tries again.
 * The reporting flag and the object's monitor keep at most one upload in flight. A failed upload
 * only clears the flag, so the list goes again with the next event.
 */
package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.b.CacheStore;
import com.obsavel.enjoystatisticssdk.b.DebugLog;
import com.obsavel.enjoystatisticssdk.b.DeviceIdUtils;
import com.obsavel.enjoystatisticssdk.b.JsonHelper;
import com.obsavel.enjoystatisticssdk.bean.RequestUrl;
import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;

import java.util.HashMap;
import java.util.List;

/**
 * 统计SDK核心: keeps each event in CacheStore's event list and reports the list to the server.
 */
public final class EnjoyStaInternal {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    public static final EnjoyStaInternal instance = new EnjoyStaInternal();

    /**
     * Passed to CacheStore.init at startup and returned by getServerVersion.
     */
    public int serverVersion = 1;
    public boolean initialized;
    /**
     * One report at a time: events that arrive meanwhile wait in the cache for the next one.
     */
    public boolean reporting;

    public static EnjoyStaInternal getInstance() {
        return instance;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public synchronized void init(Context context, String baseUrl) {
        // Only the first call does any work; later calls return at once, even with a different
        // baseUrl.
        if (initialized) {
            return;
        }
        initialized = true;
        CacheStore.init(context, serverVersion);
        CommonData commonData = CommonData.getInstance();
        commonData.setPackageName(context.getPackageName());
        try {
            // A missing package entry is only logged, and the app version then stays unset.
            commonData.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logError(e.getMessage());
        }
        commonData.loadData(context);
        // A device id restored by loadData is reused. Only when none is found is a new one created
        // and passed to saveDeviceId, whose result becomes the id.
        if (TextUtils.isEmpty(commonData.getDeviceUuid())) {
            commonData.setDeviceUuid(DeviceIdUtils.saveDeviceId(context, DeviceIdUtils.createDeviceUuid(context)));
        }
        commonData.setStartTime();
        NetExecutor.getInstance().setBaseUrl(baseUrl);
        // Builds the network executor only if none exists yet.
        if (NetExecutor.getInstance().getThreadExecutor() == null) {
            NetExecutor.getInstance().init();
        }
    }

    /**
     * Holding the monitor across read, append and save stops two threads from each reading the
     * list and overwriting the other's event.
     */
    public synchronized void onEvent(String eventId, String eventDesc) {
        List<EventData> events = CacheStore.getEventData();
        events.add(new EventData(eventId, eventDesc, System.currentTimeMillis()));
        CacheStore.saveEventData(events);
        reportEvents();
    }

    public synchronized void reportEvents() {
        final List<EventData> events = CacheStore.getEventData();
        // Returns when an upload is already in flight or nothing is cached; the events wait for a
        // later call.
        if (reporting || events.isEmpty()) {
            return;
        }
        reporting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceUuid", CommonData.getInstance().getDeviceUuid());
        // The whole list goes as one JSON string inside the form parameters.
        params.put("eventDatas", JsonHelper.toJson(events));
        NetExecutor.getInstance().requestPost(RequestUrl.UrlEventDataReport, params, new IServerResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The callback can come on another thread, so it takes the same monitor as onEvent
                // before it touches the cache and the flag.
                synchronized (EnjoyStaInternal.this) {
                    List<EventData> current = CacheStore.getEventData();
                    // Keeps only the entries after the first events.size(). For example, with 3
                    // events sent and 5 now cached, the last 2 are saved.
                    CacheStore.saveEventData(current.subList(events.size(), current.size()));
                    reporting = false;
                    // Sends events that arrived during the request right away instead of waiting
                    // for the next onEvent.
                    reportEvents();
                }
            }

            @Override
            public void onError(int code, String message) {
                synchronized (EnjoyStaInternal.this) {
                    // The cache is left as it was, so these events are sent again by the next
                    // reportEvents.
                    reporting = false;
                }
            }
        });
    }

    /**
     * 一条统计事件
     */
    public static class EventData {
        public String eventId;
        public String eventDesc;
        /**
         * Milliseconds since the epoch, taken when onEvent creates the event.
         */
        public long time;

        public EventData(String eventId, String eventDesc, long time) {
            this.eventId = eventId;
            this.eventDesc = eventDesc;
            this.time = time;
        }
    }
}
