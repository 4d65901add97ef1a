package app.download.data.model;

/**
 * 下载来源: where the media of a download came from. Passed between screens by ordinal, so the
 * order is fixed.
 */
public enum DownloadSource {
    FEED, STORY, IGTV, IMAGE, LABEL, SAVE
}
