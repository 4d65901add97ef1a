package app.video.common.db;

import java.io.File;

/**
 * A downloaded file that may be moved into the safe.
 */
public final class SafeAddItem {
    public File file;
    public String downloadUrl;
    public int downloadType;
}
