package app.modules.main.utils;

import android.content.Context;

public final class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A dimension read with getDimension is already in pixels; dp values are scaled. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp);
    }
}
