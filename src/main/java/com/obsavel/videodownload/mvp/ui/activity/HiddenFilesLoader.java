package com.obsavel.videodownload.mvp.ui.activity;

import android.database.Cursor;

import app.support.text.format.LogHelper;
import app.video.common.db.HideDatabase;
import app.video.common.db.HiddenFileEntity;
import app.video.common.util.AppConfig;
import app.video.common.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import l.u.u;

import n.b.e;
import n.b.f;
import n.b.p.e.a.g;

/**
 * Reads every hide_info row and emits the entries whose hidden copy still exists, then completes.
 */
public final class HiddenFilesLoader implements f<List<HiddenFileEntity>> {

    public static final HiddenFilesLoader instance = new HiddenFilesLoader();

    @Override
    public final void a(e<List<HiddenFileEntity>> emitter) {
        ArrayList<HiddenFileEntity> arrayList = new ArrayList<>();
        try {
            Cursor rawQuery = HideDatabase.getInstance().getReadableDatabase().rawQuery("select * from hide_info", null);
            ArrayList<String> arrayList2 = new ArrayList<>();
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(rawQuery.getColumnIndex("file_path"));
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("hide_path"));
                String string3 = rawQuery.getString(rawQuery.getColumnIndex("download_url"));
                int i = rawQuery.getInt(rawQuery.getColumnIndex("download_type"));
                if (FileUtils.exists(string2)) {
                    HiddenFileEntity hiddenFileEntity = new HiddenFileEntity();
                    hiddenFileEntity.filePath = string;
                    hiddenFileEntity.hidePath = string2;
                    hiddenFileEntity.downloadType = i;
                    hiddenFileEntity.downloadUrl = string3;
                    arrayList.add(hiddenFileEntity);
                } else {
                    // Hidden copy is gone; remember the entry for removal
                    arrayList2.add(string);
                }
            }
            // Stale rows are deleted only after the cursor has been fully read.
            Iterator<String> it = arrayList2.iterator();
            while (it.hasNext()) {
                u.a("delete from hide_info where file_path = ?", (Object[]) new String[]{it.next()});
            }
            rawQuery.close();
        } catch (Exception e) {
            String message = e.getMessage();
            if (AppConfig.debug && message != null) {
                LogHelper.log("Thread.currentThread()", LogHelper.concat(message, " | "));
            }
        }
        ((g.a) emitter).a(arrayList);
        ((g.a) emitter).c();
    }
}
