/*
 * Holds one ad's data as plain fields and routes its view operations to the SDK's shared handler.
 * registerView and showImages first call AppConfig.init with the view's context, so either one
 * starts the SDK if nothing has yet. onDestroy does not call it, so it does nothing when the SDK
 * was never started.
 */
package com.lornelio.ads;

import android.view.View;
import android.widget.ImageView;

import com.lornelio.ads.internal.core.AppConfig;

/**
 * One promoted app. Kept as JSON by Gson, so its listener is transient.
 */
public class NativeAd {
    private int adId;
    private String name;
    private String packageName;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String screenUrl;
    private String adUrl;
    private int isAd;
    private String placementId;
    private boolean showAd;
    private boolean click;
    /**
     * Being transient, Gson neither writes nor reads this field, so an ad rebuilt from JSON has a
     * null listener until setiAdListener is called.
     */
    private transient IAdListener iAdListener;

    /** Counts an impression the first time, and opens the app or its store page on a tap. */
    public void registerView(View view) {
        // Must come before the handler call: init creates AppConfig.handler on its first call and
        // returns at once afterwards, so the next line finds it set.
        AppConfig.init(view.getContext());
        AppConfig.handler.registerView(this, view);
    }

    public void showImages(int type, ImageView view) {
        // Same order as registerView, so showing images before any view is bound still finds a
        // handler.
        AppConfig.init(view.getContext());
        AppConfig.handler.showImages(type, view, this);
    }

    /** Frees the ad's images. */
    public void onDestroy() {
        // With no init here, freeing an ad before the SDK was ever started is a no-op instead of a
        // NullPointerException.
        if (AppConfig.handler != null) {
            AppConfig.handler.onDestroy(this);
        }
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public IAdListener getiAdListener() {
        return iAdListener;
    }

    public void setiAdListener(IAdListener iAdListener) {
        this.iAdListener = iAdListener;
    }
}
