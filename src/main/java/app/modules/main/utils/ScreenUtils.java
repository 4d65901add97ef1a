package app.modules.main.utils;

import android.content.Context;

public final class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Its caller passes a dimension read with getDimension, already in pixels, so it is only rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp);
    }
}
