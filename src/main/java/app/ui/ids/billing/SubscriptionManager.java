/*
 * Holds one billing client for the whole app and connects it lazily with the application context.
 * A purchase query asked for before the client is ready waits in pendingQuery and runs when setup
 * succeeds, while purchase needs a client that is already ready. Purchase updates from the billing
 * flow store the VIP state through VipSharePreference.
 */
package app.ui.ids.billing;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.R;

import java.util.Collections;
import java.util.List;

import app.billing.vip.prefs.VipSharePreference;
import app.ui.ids.screen.splash.callbacks.SubsCallback;

/**
 * The VIP subscription through Google Play Billing: whether the user has one (kept in
 * VipSharePreference), and buying it. Where no Play Store is present the client never gets ready,
 * so the answer stays "not VIP".
 */
public final class SubscriptionManager implements PurchasesUpdatedListener {
    public static final String SKU_VIP = "vip_subscription_year";
    private static SubscriptionManager instance;

    /**
     * Reconnects made after a disconnect, and only while a query waits; counts 0, 1 and 2
     * reconnect, so there are at most three.
     */
    public int retryCount;
    public BillingClient billingClient;
    /**
     * Holds one query only; a second queryAsync before the connection is made replaces the first.
     */
    private Runnable pendingQuery;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public void connect() {
        // Built once, with this object as the purchases listener, so onPurchasesUpdated receives
        // the billing flow's results.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(VideoDownApplication.getAppContext())
                    .setListener(this).enablePendingPurchases().build();
        }
        if (billingClient.isReady()) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Cleared before running so it runs only once; a failed setup leaves it waiting
                // for the next connect.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && pendingQuery != null) {
                    Runnable query = pendingQuery;
                    pendingQuery = null;
                    query.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (pendingQuery != null && retryCount++ < 3) {
                    connect();
                }
            }
        });
    }

    /** Runs the query once the client is connected. */
    public void queryAsync(Activity activity, String skuType, PurchaseQuery query) {
        // Runs on the caller's thread when the client is ready; otherwise it waits for the setup
        // callback.
        if (billingClient != null && billingClient.isReady()) {
            query.run();
        } else {
            pendingQuery = query;
            connect();
        }
    }

    /** Starts buying the VIP subscription; where the store is not there, says so. */
    public void purchase(Activity activity) {
        // This method does not connect by itself; a connect that finished earlier is needed.
        if (billingClient == null || !billingClient.isReady()) {
            Toast.makeText(activity, R.string.str_vip_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(SKU_VIP))
                .setType(BillingClient.SkuType.SUBS).build(), (result, details) -> {
            // With no details for SKU_VIP, whether null or an empty list, the purchase ends
            // silently.
            if (details != null && !details.isEmpty()) {
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, leaves the stored VIP state as it was.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            VipSharePreference.setGooglePlaySub(VideoDownApplication.getAppContext(), SubsCallback.hasPurchase(purchases));
        }
    }
}
