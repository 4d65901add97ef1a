package common.app.base.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class FileTypeUtils {
    /** The mime type that the file name's extension stands for, or null. */
    public static String getMimeType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName.replace(' ', '_'));
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
