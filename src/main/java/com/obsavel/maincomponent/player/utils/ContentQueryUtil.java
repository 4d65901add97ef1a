package com.obsavel.maincomponent.player.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class ContentQueryUtil {
    /** One column of the row a content uri stands for, or null. */
    public static String queryColumn(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
