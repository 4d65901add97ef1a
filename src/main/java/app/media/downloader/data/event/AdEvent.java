package app.media.downloader.data.event;

/**
 * EventBus message about ads; type 1001: the interstitial before opening media is done.
 */
public class AdEvent {
    private final int type;

    public AdEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
