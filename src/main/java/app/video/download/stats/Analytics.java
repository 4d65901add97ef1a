package app.video.download.stats;

import android.content.Context;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.videodownload.R;

/**
 * The app's event reporter: hands each event to the statistics SDK, which it starts on first use.
 */
public final class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            EnjoyStaInternal.getInstance().init(appContext, appContext.getString(R.string.statistics_base_url));
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String name, String description) {
        EnjoyStaInternal.getInstance().onEvent(name, description);
    }
}
