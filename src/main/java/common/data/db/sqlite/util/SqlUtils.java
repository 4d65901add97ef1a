package common.data.db.sqlite.util;

import android.database.Cursor;

import app.media.common.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL helpers over the app's database; values are always bound as parameters.
 */
public final class SqlUtils {
    public static boolean exists(String sql, String[] args) {
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst();
        }
    }

    public static void execute(String sql, Object[] args) {
        DatabaseManager.getDatabase().execSQL(sql, args);
    }

    /** The first column of every row the query returns. */
    public static List<String> queryStrings(String sql, String[] args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
