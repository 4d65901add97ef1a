/*
 * Process-wide holder that returns the app's SQLite database, the one holding hide_info and
 * file_info. The single instance is created eagerly.
 */
package app.video.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.common.db.DatabaseManager;

/**
 * The safe's table hide_info, kept in the app's database beside file_info.
 */
public final class HideDatabase {
    private static final HideDatabase instance = new HideDatabase();

    public static HideDatabase getInstance() {
        return instance;
    }

    public SQLiteDatabase getReadableDatabase() {
        // Each call passes the database name and schema version to the manager before fetching the
        // database.
        DatabaseManager.init(VideoDownApplication.Companion.getInstance(), "file.db", 4);
        return DatabaseManager.getDatabase();
    }
}
