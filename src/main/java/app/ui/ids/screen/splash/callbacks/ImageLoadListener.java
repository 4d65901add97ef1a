/*
 * Shows the splash ad's picture once Glide has loaded it, or ends the splash when the load fails.
 * Both callbacks hand their work to the activity's UI thread, because Glide may call them off the
 * main thread. The activity and the ad info are held from construction and read only when a
 * callback fires.
 */
package app.ui.ids.screen.splash.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

import app.ui.ids.ViewIds;

/**
 * Shows the splash ad's picture once it is loaded and counts it as seen; a picture that fails ends
 * the splash.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    private final SplashActivity activity;
    private final SplashImageInfo info;

    public ImageLoadListener(SplashActivity activity, SplashImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The image view is looked up only once the picture is ready, and the picture is set
        // before the view is registered with the ad, so the registered view already shows the ad.
        activity.runOnUiThread(() -> {
            ImageView image = (ImageView) activity.findCachedViewById(ViewIds.ivSplashScreen);
            image.setImageDrawable(resource);
            info.getNativeAd().registerView(image);
        });
        // Returning true tells Glide the request is handled, so Glide does not also set the
        // drawable on its own target.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning true keeps Glide from running its own failure handling on the target, such as
        // an error placeholder.
        activity.runOnUiThread(() -> SplashActivity.launchMainAndFinish(activity));
        return true;
    }
}
