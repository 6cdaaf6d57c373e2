/*
 * Wraps the Play Billing connection. A caller sets billingClient, and optionally initCallback,
 * then calls connectBillingService. The setup result sets the connected flag, which
 * queryProductDetails checks first. That result also goes to BillingManager's listener, and when
 * asked, to the init callback. Purchase updates pass straight to BillingManager.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.vivo.googlepay.sdk.open.GoogleInitCallback;
import com.vivo.googlepay.sdk.open.ProductDetailsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import util.DebugLogger;

/**
 * Connects the Play Billing client, reconnecting up to MAX_RECONNECT times after a disconnect,
 * reports the setup to the init callback and the checkout, and queries products into
 * BillingManager's map.
 */
public final class GooglePayManager {
    private static final String TAG = "GooglePayManager";
    private static final int MAX_RECONNECT = 3;
    private static final GooglePayManager INSTANCE = new GooglePayManager();

    /**
     * Counts disconnects across all connections. Nothing in this class resets it, so the reconnect
     * cap applies over the process's lifetime.
     */
    public static final AtomicInteger reconnectCount = new AtomicInteger(0);

    public volatile BillingClient billingClient;
    public volatile GoogleInitCallback initCallback;
    /**
     * Set by each setup result and cleared on disconnect.
     */
    private volatile boolean connected;

    /**
     * Success is judged from the response code alone; the purchase list is not read.
     */
    public final PurchasesUpdatedListener purchasesUpdatedListener = (result, purchases) ->
            BillingManager.getInstance().notifyPurchaseResult(result,
                    result.getResponseCode() == BillingClient.BillingResponseCode.OK);

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    /**
     * A caller passes notifyInit true. The reconnects below pass false, so the init callback hears
     * only the first setup result of a chain.
     */
    public void connectBillingService(boolean notifyInit) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        // Publishes the client to BillingManager before connecting, so the checkout uses this same
        // client.
        BillingManager.getInstance().billingClient = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                int code = result.getResponseCode();
                // Any code other than OK leaves connected false and is reported as a failure to
                // both listeners.
                connected = code == BillingClient.BillingResponseCode.OK;
                DebugLogger.info(TAG, "onBillingSetupFinished: " + code);
                BillingManager.Listener listener = BillingManager.getInstance().listener;
                if (listener != null) {
                    if (connected) {
                        listener.onBillingClientSetupFinished();
                    } else {
                        listener.onBillingConnectFailed();
                    }
                }
                GoogleInitCallback callback = initCallback;
                if (notifyInit && callback != null) {
                    if (connected) {
                        callback.onSuccess();
                    } else {
                        callback.onException(code);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                // incrementAndGet returns the new count. Counts 1, 2 and 3 each start a reconnect;
                // at 4 and beyond, nothing further happens.
                if (reconnectCount.incrementAndGet() <= MAX_RECONNECT) {
                    connectBillingService(false);
                }
            }
        });
    }

    public void queryProductDetails(List<String> ids, ProductDetailsCallback callback) {
        BillingClient client = billingClient;
        // Not ready when no client is set, or when the last setup failed or has since
        // disconnected.
        if (client == null || !connected) {
            callback.onBillingClientNotReady();
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    // A failed query hands the callback null rather than an empty list, and leaves
                    // the map unchanged.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        callback.onProductDetailsResponse(null);
                        return;
                    }
                    for (ProductDetails details : list) {
                        // A later query overwrites an earlier entry with the same product id.
                        BillingManager.getInstance().productDetailsMap.put(details.getProductId(), details);
                    }
                    callback.onProductDetailsResponse(list);
                });
    }
}
