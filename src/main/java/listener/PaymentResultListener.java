/*
 * Receives a check-bought entry, a result tagged with its request type, and a string-to-integer
 * map of point deduction info.
 */
package listener;

import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;

import java.util.HashMap;

public interface PaymentResultListener {
    void onPaymentResultList(DiyCheckBoughtEntry entry);

    void onPaymentResult(RequestType requestType, PayResult payResult);

    void onCheckPointDeductInfo(HashMap<String, Integer> platformWPMap);
}
