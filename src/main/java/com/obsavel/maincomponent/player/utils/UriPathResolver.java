package com.obsavel.maincomponent.player.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The file path behind a uri from another app, where one can be found.
 */
public final class UriPathResolver {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try {
                return ContentQueryUtil.queryColumn(context.getContentResolver(), uri, MediaStore.MediaColumns.DATA);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A provider's uri often ends in the file's path below its root (".../external/Movies/a.mp4"):
     * the shortest ending of the uri's path that names a file on the device.
     */
    public static String getContentPath(Context context, Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        for (int slash = path.indexOf('/', 1); slash != -1; slash = path.indexOf('/', slash + 1)) {
            String tail = path.substring(slash);
            if (new File(tail).exists()) {
                return tail;
            }
            File candidate = new File(Environment.getExternalStorageDirectory(), tail);
            if (candidate.exists()) {
                return candidate.getPath();
            }
        }
        return null;
    }
}
