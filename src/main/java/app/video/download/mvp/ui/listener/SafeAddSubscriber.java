/*
 * Receives the list from SafeAddSource and shows it on the add-to-safe screen. Only onNext acts.
 */
package app.video.download.mvp.ui.listener;

import com.obsavel.videodownload.mvp.ui.activity.SafeAddActivity;

import app.video.common.db.SafeAddItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Shows the files that SafeAddSource found.
 */
public final class SafeAddSubscriber implements Observer<List<SafeAddItem>> {
    private final SafeAddActivity activity;

    public SafeAddSubscriber(SafeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(List<SafeAddItem> items) {
        // The list's contents are replaced in place rather than the list object being swapped. A
        // full data-set change is then signalled, since any row may differ.
        SafeAddActivity.getItems(activity).clear();
        SafeAddActivity.getItems(activity).addAll(items);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }
}
