package presenter;

import com.vivo.googlepay.sdk.bean.PayOrderInfo;
import com.vivo.googlepay.sdk.bean.PayTradeInfo;
import com.vivo.googlepay.sdk.bean.PaymentItem;
import com.vivo.googlepay.sdk.mvp.view.CheckoutActivity;

import pay.core.net.data.error.DataLoadError;
import util.DebugLogger;

/**
 * Runs the checkout screen's pay requests. The pay service is a stand-in in this build: every
 * order is answered as failed, so nothing is ever paid.
 */
public final class PayHelper {
    private static final String TAG = "PayHelper";

    public CheckoutActivity mActivity;

    public PayHelper(CheckoutActivity activity) {
        mActivity = activity;
    }

    public void showLoading() {
        if (mActivity != null && !mActivity.isFinishing() && mActivity.loadingDialog != null) {
            mActivity.loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mActivity != null && mActivity.loadingDialog != null && mActivity.loadingDialog.isShowing()) {
            mActivity.loadingDialog.dismiss();
        }
    }

    /** Creates the trade of the order; answered as failed. */
    public void startPay(PayTradeInfo payTradeInfo) {
        DebugLogger.info(TAG, "startPay payType = " + payTradeInfo.getPayType());
        hideLoading();
        if (mActivity != null) {
            mActivity.onPayTradeInitFailed(unavailable());
        }
    }

    /** Starts the Google Play purchase of the order; answered as failed. */
    public void startGooglePay(PayTradeInfo payTradeInfo, PayOrderInfo payOrderInfo, PaymentItem paymentItem) {
        DebugLogger.info(TAG, "startGooglePay sku = " + payTradeInfo.getSku());
        hideLoading();
        if (mActivity != null) {
            mActivity.onQueryCombinePaymentFailed(unavailable());
        }
    }

    /** Nothing was charged, so there is nothing to refund. */
    public void orderRefund(PayTradeInfo payTradeInfo, PayOrderInfo payOrderInfo) {
        DebugLogger.info(TAG, "orderRefund: nothing was charged");
    }

    public void orderRefundFont(PayTradeInfo payTradeInfo) {
        DebugLogger.info(TAG, "orderRefundFont: nothing was charged");
    }

    static DataLoadError unavailable() {
        DataLoadError error = new DataLoadError("-2");
        error.errorMsg = "pay service unavailable";
        return error;
    }
}
