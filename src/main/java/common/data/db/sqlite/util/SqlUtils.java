/*
 * Static helpers that run SQL on the database from DatabaseManager. exists reports whether a query
 * returns a row, execute runs a statement with its args, and query copies every row into string
 * arrays. Cursors close through try-with-resources, so callers get plain results with nothing to
 * close.
 */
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

    /** Every row the query returns, its columns as text. */
    public static List<String[]> query(String sql, String[] args) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // getString renders numeric columns as text, and a NULL column stays null in
                    // the array.
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
