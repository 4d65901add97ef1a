/*
 * Turns a player aspect-ratio code into a localized label read through the given Context. Codes 0
 * to 5 each map to their own string resource, and any other value falls back to the N_A string.
 */
package player.ui.core.media;

import android.content.Context;

import com.obsavel.videodownload.R;

/**
 * The name of a player aspect ratio (IjkVideoView's AR_* values).
 */
public final class AspectRatioUtils {
    /**
     * The Context is used only to resolve strings. For example, describe(ctx, 4) returns the 16:9
     * fit-parent label, while 6 or -1 reach the default.
     */
    public static String describe(Context context, int aspectRatio) {
        switch (aspectRatio) {
            case 0:
                return context.getString(R.string.VideoView_ar_aspect_fit_parent);
            case 1:
                return context.getString(R.string.VideoView_ar_aspect_fill_parent);
            case 2:
                return context.getString(R.string.VideoView_ar_aspect_wrap_content);
            case 3:
                return context.getString(R.string.VideoView_ar_match_parent);
            case 4:
                return context.getString(R.string.VideoView_ar_16_9_fit_parent);
            case 5:
                return context.getString(R.string.VideoView_ar_4_3_fit_parent);
            default:
                return context.getString(R.string.N_A);
        }
    }
}
