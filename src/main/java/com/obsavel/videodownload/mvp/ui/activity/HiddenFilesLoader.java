/*
 * Reads every row of the hide_info table and emits one list of the entries whose hidden copy still
 * exists on disk, then completes. Rows whose hide_path file is missing are collected during the
 * scan and deleted by file_path afterwards, so each run also prunes stale entries. Any exception
 * is logged only in debug builds and then swallowed, so a subscriber gets one onNext with the
 * list, which may be empty or partial, followed by onComplete.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.database.Cursor;
import android.util.Log;

import app.video.common.db.HideDatabase;
import app.video.common.db.HiddenFileEntity;
import com.obsavel.maincomponent.utils.AppConfig;
import app.video.common.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.data.db.sqlite.util.SqlUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HiddenFilesLoader implements ObservableOnSubscribe<List<HiddenFileEntity>> {

    /**
     * Stateless shared instance; each subscription runs a fresh query.
     */
    public static final HiddenFilesLoader instance = new HiddenFilesLoader();

    @Override
    public final void subscribe(ObservableEmitter<List<HiddenFileEntity>> emitter) {
        ArrayList<HiddenFileEntity> entities = new ArrayList<>();
        try {
            // Columns are looked up by name, so the table must have file_path, hide_path,
            // download_url and download_type; a missing column makes the read throw into the catch
            // block below.
            Cursor rawQuery = HideDatabase.getInstance().getReadableDatabase().rawQuery("select * from hide_info", null);
            ArrayList<String> stalePaths = new ArrayList<>();
            while (rawQuery.moveToNext()) {
                String filePath = rawQuery.getString(rawQuery.getColumnIndex("file_path"));
                String hidePath = rawQuery.getString(rawQuery.getColumnIndex("hide_path"));
                String downloadUrl = rawQuery.getString(rawQuery.getColumnIndex("download_url"));
                int downloadType = rawQuery.getInt(rawQuery.getColumnIndex("download_type"));
                // Only the hidden copy is checked; whether the original file_path still exists
                // does not matter here.
                if (FileUtils.exists(hidePath)) {
                    HiddenFileEntity hiddenFileEntity = new HiddenFileEntity();
                    hiddenFileEntity.filePath = filePath;
                    hiddenFileEntity.hidePath = hidePath;
                    hiddenFileEntity.downloadType = downloadType;
                    hiddenFileEntity.downloadUrl = downloadUrl;
                    entities.add(hiddenFileEntity);
                } else {
                    // Hidden copy is gone; remember the entry for removal
                    stalePaths.add(filePath);
                }
            }
            // The deletes run only after the cursor has been read to the end, and each one removes
            // every row with that file_path, including any duplicate row that did pass the
            // existence check.
            Iterator<String> it = stalePaths.iterator();
            while (it.hasNext()) {
                SqlUtils.execute("delete from hide_info where file_path = ?", (Object[]) new String[]{it.next()});
            }
            rawQuery.close();
        } catch (Exception e) {
            String message = e.getMessage();
            if (AppConfig.isDebug && message != null) {
                Log.d("Thread.currentThread()", message + " | ");
            }
        }
        emitter.onNext(entities);
        emitter.onComplete();
    }
}
