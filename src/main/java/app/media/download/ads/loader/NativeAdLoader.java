package app.media.download.ads.loader;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the native ad network, which is not rebuilt here: it has no ad to put in a row.
 */
public final class NativeAdLoader {
    private static final NativeAdLoader instance = new NativeAdLoader();

    public static NativeAdLoader getInstance() {
        return instance;
    }

    public void loadAd(Context context, RelativeLayout container) {
    }
}
