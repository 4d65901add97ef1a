package app.media.downloader.utils;

import android.widget.PopupWindow;

/**
 * The helper popup shown over the main screen, if any; a touch elsewhere closes it.
 */
public final class PopupHelper {
    public static PopupWindow popupWindow;
}
