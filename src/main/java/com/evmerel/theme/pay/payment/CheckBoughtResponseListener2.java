/*
 * Handles the server reply to an already-bought check for a list of resources. The reply is
 * decrypted, pre-checked against the top activity and logged, then parsed together with the
 * requested resource list into one entry. The entry selects a single outcome, which closes the pay
 * manager's dialog and is reported to the manager's callback as a CHECKBOUGHT result. When the
 * resources are not bought, the entry itself is handed over first. The callback is read from the
 * manager each time it is used, so every branch checks it for null.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import listener.PaymentResultListener;

/**
 * 检查资源是否已购买
 */
public final class CheckBoughtResponseListener2 implements Response.Listener<String> {
    public final VivoPayManager payManager;

    /**
     * Passed to the parser together with the decrypted reply when the entry is built.
     */
    public final ArrayList resourceList;

    public CheckBoughtResponseListener2(final VivoPayManager vivoPayManager, final ArrayList resources) {
        payManager = vivoPayManager;
        resourceList = resources;
    }

    @Override
    public void onResponse(final String response) {
        String decryptStr = VivoSignUtils.vivoDecrypt(response);
        JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
        ThemeLog.d("VivoPayManager", "startCheckBought result:"
                + response + "\n decryptStr:" + decryptStr);
        
        // A null entry skips all the checks below and ends in the ERROR branch at the bottom.
        final DiyCheckBoughtEntry checkBoughtEntry = JsonParseUtils.getDiyCheckBoughtEntry(decryptStr, resourceList);
        
        if (checkBoughtEntry != null) {

            // The checks run in this order, so skVerifyFail wins over tollCountryVerifyFail, and
            // both win over isValid and isBought.
            if (checkBoughtEntry.skVerifyFail()) {

                payManager.dismissPayDialog();
                
                final PaymentResultListener listener = payManager.callback;
                if (listener != null) {
                    listener.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.SK_VERIFY_FAIL);
                }
            } else if (checkBoughtEntry.tollCountryVerifyFail()) {
                // In this branch the dialog is closed only when a callback is set.
                if (payManager.callback != null) {
                    payManager.dismissPayDialog();
                    payManager.callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.TOOL_COUNTRY_VERIFY_FAI);
                }
            } else {
                // An entry that passes both verify checks but is not valid is reported as ERROR,
                // not FAIL.
                if (!checkBoughtEntry.isValid()) {
                    payManager.dismissPayDialog();
                    
                    final PaymentResultListener listener = payManager.callback;
                    if (listener != null) {
                        listener.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
                    }
                } else {
                    if (checkBoughtEntry.isBought()) {
                        
                        payManager.dismissPayDialog();
                        
                        // 已购买，不需再支付
                        final PaymentResultListener listener = payManager.callback;
                        if (listener != null) {
                            listener.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.SUCCESS);
                        }
                    } else {
                        
                        payManager.dismissPayDialog();
                        
                        if (payManager.callback != null) {
                            // The entry reaches the callback before the FAIL result, so the
                            // receiver already has it when it handles FAIL.
                            payManager.callback.onPaymentResultList(checkBoughtEntry);
                            payManager.callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.FAIL);
                        }
                    }
                }
            }
        } else {
            payManager.dismissPayDialog();
            final PaymentResultListener listener = payManager.callback;
            if (listener != null) {
                listener.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
            }
        }
    }
}
