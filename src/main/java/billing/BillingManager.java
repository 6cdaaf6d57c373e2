package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The checkout's view of Play Billing: the connected client, the products queried so far by id,
 * and the listener of the current checkout, which hears each purchase result.
 */
public final class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();

    public volatile BillingClient billingClient;
    public final Map<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();
    public volatile Listener listener;
    public volatile String loadingText;

    public interface Listener {
        void onBillingClientSetupFinished();

        void onBillingConnectFailed();

        void onAcknowledgePurchaseResponse(int responseCode, BillingResult billingResult);
    }

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    // A missing result counts as an error.
    public void notifyPurchaseResult(BillingResult result, boolean success) {
        Listener l = listener;
        if (l != null) {
            int code = result != null ? result.getResponseCode()
                    : (success ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.ERROR);
            l.onAcknowledgePurchaseResponse(code, result);
        }
    }
}
