package app.media.downloader.utils;

import android.os.Environment;

import java.io.File;

/**
 * 下载目录: the app's folder in the public Download folder.
 */
public final class DownloadPathUtil {
    public static final String FOLDER_NAME = "VideoDownloader";

    public static String getDownloadDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FOLDER_NAME);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder as the user sees it in a file manager. */
    public static String getDisplayPath() {
        return Environment.DIRECTORY_DOWNLOADS + File.separator + FOLDER_NAME;
    }
}
