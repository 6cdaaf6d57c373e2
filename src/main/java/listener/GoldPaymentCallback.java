/*
 * Adds gold fetch failure and success callbacks to PaymentCallback.
 */
package listener;

public interface GoldPaymentCallback extends PaymentCallback{
    void onGetGoldFail();

    void onGetGoldSuccess(int gold);
}
