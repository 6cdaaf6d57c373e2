package presenter;

import pay.core.net.data.error.DataLoadError;

/**
 * Hands the answer of a front-pay request back to the checkout screen through its PayHelper.
 */
public final class PayResponseCallback {
    private final PayHelper payHelper;

    public PayResponseCallback(PayHelper payHelper) {
        this.payHelper = payHelper;
    }

    public void onFailure(DataLoadError error) {
        payHelper.hideLoading();
        if (payHelper.mActivity != null) {
            payHelper.mActivity.onFontPayFailed(error);
        }
    }
}
