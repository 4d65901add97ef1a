/*
 * Opens the system share chooser, titled title, for plain text; no new-task flag is added, so pass
 * an Activity context.
 */
package app.media.downloader.utils;

import android.content.Context;
import android.content.Intent;

public final class ShareUtil {
    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
