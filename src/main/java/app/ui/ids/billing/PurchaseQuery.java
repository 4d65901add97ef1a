package app.ui.ids.billing;

import android.app.Activity;

import app.ui.ids.screen.splash.callbacks.SubsCallback;

/**
 * Asks the store for the user's purchases of one kind ("subs").
 */
public final class PurchaseQuery implements Runnable {
    private final SubscriptionManager manager;
    private final String skuType;
    private final String sku;
    private final SubsCallback callback;
    private final Activity activity;

    /** sku: the one product that counts, or null for any. */
    public PurchaseQuery(SubscriptionManager manager, String skuType, String sku, SubsCallback callback, Activity activity) {
        this.manager = manager;
        this.skuType = skuType;
        this.sku = sku;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.billingClient.queryPurchasesAsync(skuType, callback);
    }
}
