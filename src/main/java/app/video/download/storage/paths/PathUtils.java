/*
 * Makes sure the safe's folder under the app's private files directory exists.
 */
package app.video.download.storage.paths;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.io.File;

/**
 * The safe's private folder, filesDir/safe.
 */
public final class PathUtils {
    public static void ensureDirectory() {
        // mkdirs also creates missing parents and makes no change when the folder already exists.
        new File(VideoDownApplication.Companion.getInstance().getFilesDir(), "safe").mkdirs();
    }
}
