package app.base.common.bean;

import java.io.File;

/**
 * 下载项: one download and where it stands.
 */
public class DownloadEntity {
    public static final int STATUS_WAITING = -1;
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILED = 2;

    public File file;
    public int status = STATUS_WAITING;
    /** What the row's cover shows (a file path, url or bitmap for Glide). */
    public Object thumbnail;
    public String coverPath;
    /** 5 marks an ad row in the history list. */
    public int adType;
    public String filePath;
    public int downloadType;
    public long currentOffset;
    public long totalLength;
    public String downloadFrom;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setDownloadFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }
}
