/*
 * Callbacks the checkout screen gets from its pay requests: the combined-payment query and the
 * trade init each report either the server response or a DataLoadError, and the front pay step
 * reports its failure.
 */
package contract;

import com.vivo.googlepay.sdk.bean.response.CombPaymentInfoResponse;
import com.vivo.googlepay.sdk.bean.response.PayTradeInitResponse;

import pay.core.net.data.error.DataLoadError;

/**
 * The checkout screen as the pay requests report back to it.
 */
public interface CheckoutView {
    void onQueryCombinePaymentSuccess(CombPaymentInfoResponse response);

    void onQueryCombinePaymentFailed(DataLoadError dataLoadError);

    void onFontPayFailed(DataLoadError dataLoadError);

    void onCombPaymentInfoLoaded(CombPaymentInfoResponse response);

    void onPayTradeInitSuccess(PayTradeInitResponse payTradeInitResponse);

    void onPayTradeInitFailed(DataLoadError dataLoadError);
}
