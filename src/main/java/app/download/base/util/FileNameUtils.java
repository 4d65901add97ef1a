package app.download.base.util;

import java.io.File;

public final class FileNameUtils {
    /** Name and extension of a file name; the extension is "" when there is none. */
    public static String[] getNameAndExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot <= 0 || dot == fileName.length() - 1) {
            return new String[]{fileName, ""};
        }
        return new String[]{fileName.substring(0, dot), fileName.substring(dot + 1)};
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
