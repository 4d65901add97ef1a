/*
 * Keeps one shared list of listeners and delivers each posted state string to all of them on the
 * main thread, whatever thread posts it.
 */
package app.download.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载状态通知: tells its listeners, on the main thread, of a download state ("DOWNLOADER_SUCCESS").
 */
public final class DownloadStateNotifier {
    private static final DownloadStateNotifier instance = new DownloadStateNotifier();
    /**
     * Copy-on-write lets listeners add or remove themselves during delivery. A listener added
     * twice is called twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onDownloadState(String state);
    }

    public static DownloadStateNotifier getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void post(String state) {
        // The listeners are read when the message runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener listener : listeners) {
                listener.onDownloadState(state);
            }
        });
    }
}
