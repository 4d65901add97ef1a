/*
 * Sends a file to another app through a chooser, as a content URI that the receiving app is
 * granted permission to read.
 */
package player.ui.core.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a file with another app through the app's file provider.
 */
public final class FileShareHelper {
    public static void share(Context context, File file, String mimeType, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // The authority is the package name plus .fileprovider, so it must match a provider this
        // app declares. If the file lies outside that provider's paths, getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
