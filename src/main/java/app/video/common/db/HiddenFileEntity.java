package app.video.common.db;

/**
 * A file in the safe: where it came from, its hidden copy and how it was downloaded.
 */
public final class HiddenFileEntity {
    public String filePath;
    public String hidePath;
    public String downloadUrl;
    public int downloadType;
}
