/*
 * A Glide transformation that fits a video frame to its thumbnail by center-cropping; all
 * instances count as equal for Glide's caches.
 */
package app.media.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Fits a video frame to its thumbnail: scaled to cover it, centred and cropped.
 */
public final class FrameTransformation extends BitmapTransformation {
    private static final byte[] ID = "app.media.core.util.FrameTransformation".getBytes(StandardCharsets.UTF_8);

    public FrameTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Scales the frame so both sides cover the target, then trims the centre. For example,
        // 1920x1080 into 200x200 scales to about 356x200 and cuts about 78 px from each side.
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Glide requires the disk cache key, equals and hashCode to agree.
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FrameTransformation;
    }

    @Override
    public int hashCode() {
        return FrameTransformation.class.getName().hashCode();
    }
}
