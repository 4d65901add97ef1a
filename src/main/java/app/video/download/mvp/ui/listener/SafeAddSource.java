/*
 * Emits, once, the file_info entries whose paths are still regular files, highest id first. The
 * shared instance is stateless, so every subscription runs a fresh query.
 */
package app.video.download.mvp.ui.listener;

import android.database.Cursor;

import app.video.common.db.HideDatabase;
import app.video.common.db.SafeAddItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded files (file_info) that are still on the device, newest first.
 */
public final class SafeAddSource implements ObservableOnSubscribe<List<SafeAddItem>> {
    public static final SafeAddSource instance = new SafeAddSource();

    @Override
    public void subscribe(ObservableEmitter<List<SafeAddItem>> emitter) {
        List<SafeAddItem> items = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws. Columns are then
        // read by index in the select's order: 0 path, 1 url, 2 type.
        try (Cursor cursor = HideDatabase.getInstance().getReadableDatabase()
                .rawQuery("select file_path, download_url, download_type from file_info order by id desc", null)) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // isFile drops both entries whose file was deleted and paths that now name a
                // directory.
                if (file.isFile()) {
                    SafeAddItem item = new SafeAddItem();
                    item.file = file;
                    item.downloadUrl = cursor.getString(1);
                    item.downloadType = cursor.getInt(2);
                    items.add(item);
                }
            }
        }
        // Emits a single list and then completes. The list may be empty, and an exception from the
        // query leaves before either call.
        emitter.onNext(items);
        emitter.onComplete();
    }
}
