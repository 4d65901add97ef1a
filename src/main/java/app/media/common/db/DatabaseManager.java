/*
 * Opens one shared SQLite database for the app, whose three tables are created on first open. init
 * must run before getDatabase, which throws otherwise.
 */
package app.media.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库: file_info holds the downloaded files, favorite_info the files marked as favourites,
 * hide_info the files moved into the safe.
 */
public final class DatabaseManager extends SQLiteOpenHelper {
    private static DatabaseManager instance;

    private DatabaseManager(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Only the first call counts, and later names or versions are ignored. Using the application
     * context keeps no activity alive.
     */
    public static synchronized void init(Context context, String name, int version) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext(), name, version);
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager.init has not run");
        }
        // Opens or creates the file, calling onCreate on first use and onUpgrade when the version
        // number has risen.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists file_info(id integer primary key autoincrement,"
                + " file_path text, download_url text, download_type integer)");
        // file_path is unique, so the same file cannot be a favourite twice; a second insert of
        // the same path fails the constraint.
        db.execSQL("create table if not exists favorite_info(id integer primary key autoincrement,"
                + " file_path text unique)");
        db.execSQL("create table if not exists hide_info(id integer primary key autoincrement,"
                + " file_path text, hide_path text, download_url text, download_type integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
