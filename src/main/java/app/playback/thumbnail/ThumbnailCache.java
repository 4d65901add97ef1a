/*
 * One static cache of video thumbnails by path, shared by every caller.
 */
package app.playback.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Video thumbnails by path, kept while memory allows.
 */
public final class ThumbnailCache {
    /**
     * Sized in entries, not bytes: a 17th path evicts the least recently used bitmap, whatever its
     * size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(16);

    public static Bitmap getThumbnail(String path) {
        return cache.get(path);
    }

    public static void putThumbnail(String path, Bitmap thumbnail) {
        cache.put(path, thumbnail);
    }
}
