package app.payment;

/**
 * The page that runs a store (Google Play) payment: told the product query result and the
 * clicks of the recharge dialog.
 */
public interface GooglePayCallback {
    void onSearchSuccess(boolean showRecharge, PaymentCallback2 productInfo);

    void onSearchException();

    void onPayClick();

    void onCancelClick();

    void onCancel();

    void onRemoveLoadingView();
}
