/*
 * Payment callbacks for check-bought, authorize and pay-order outcomes, layered on another payment
 * callback interface.
 */
package listener;

import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;



/**
 * Extends the same-named interface in app.payment, so that parent must be written with its full
 * name.
 */
public interface PaymentCallback extends app.payment.PaymentCallback {
    void onCheckBoughtError();

    void onCheckBoughtFailed(boolean flag);

    void onCheckBoughtSuccess();

    void onGetAuthorizeFailed(int errorCode);

    void onGetAuthorizeNoPermission(PaymentOptions paymentOptions);

    void onGetAuthorizeSuccess(String result, int totalPrice, String pkg, PaymentOptions paymentOptions);

    void onPayOrderSuccess(String id, String mPrice, String from, CreateOrderEntry entry);
}
