/*
 * Turns the store's purchase-query answer into the stored VIP flag. Only an OK response writes the
 * flag. The flag is then true only if at least one returned purchase is in the purchased state.
 */
package app.ui.ids.screen.splash.callbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

import java.util.List;

import app.billing.vip.prefs.VipSharePreference;

/**
 * The store's answer to the splash screen's purchase query: VIP while a subscription is purchased.
 */
public final class SubsCallback implements PurchasesResponseListener {
    private final SplashActivity activity;

    public SubsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Walks the list and stops at the first purchased entry. Pending or other states do not count,
     * and an empty list gives false.
     */
    public static boolean hasPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // A non-OK response leaves the stored flag as it was. An OK response with no purchased
        // entry sets it to false, so VIP is cleared.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            VipSharePreference.setGooglePlaySub(activity.getApplicationContext(), hasPurchase(purchases));
        }
    }
}
