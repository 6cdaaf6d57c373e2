/*
 * Handles the authorize response for a batch of items in VivoPayManager. It decrypts the body,
 * pre-checks it against the app's top activity, parses it and reports SUCCESS, NO_PERMISSION or
 * FAIL for GETAUTHORIZE. On success, SaveAuthorizeKeysTask writes the keys and updates the
 * database on a background thread; it reads this listener's items and manager.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.DiyGetAuthorizeEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import listener.PaymentResultListener;
import app.exposure.ThreadRunner;

import java.util.ArrayList;

public final class DiyAuthorizeListener implements Response.Listener {
    /**
     * Items whose keys are saved on success; SaveAuthorizeKeysTask reaches them through this
     * listener.
     */
    public final ArrayList items;
    public final VivoPayManager manager;
    public final ThemeItem item;

    public DiyAuthorizeListener(VivoPayManager manager, ArrayList arrayList, ThemeItem item) {
        this.manager = manager;
        this.items = arrayList;
        this.item = item;
    }

    @Override
    public final void onResponse(Object obj) {
        onResponse((String) obj);
    }

    public final void onResponse(String result) {
        String vivoDecrypt = VivoSignUtils.vivoDecrypt(result);
        JsonParserUtils.preCheckResponse(vivoDecrypt, ThemeApp.getInstance().getTopActivity());
        ThemeLog.d("VivoPayManager", "startAuthorize result:" + result + "\n decryptStr:" + vivoDecrypt);
        DiyGetAuthorizeEntry diyGetAuthorizeEntry = JsonParseUtils.getDiyGetAuthorizeEntry(vivoDecrypt);
        VivoPayManager vivoPayManager = this.manager;
        if (diyGetAuthorizeEntry != null && diyGetAuthorizeEntry.authorizeSuccess()) {
            // The task runs on another thread, so the dialog can close and SUCCESS can reach the
            // callback before the key files exist.
            ThreadRunner.getInstance().runThread(new SaveAuthorizeKeysTask(this, diyGetAuthorizeEntry));
            vivoPayManager.dismissPayDialog();
            PaymentResultListener paymentResultListener = vivoPayManager.callback;
            // SUCCESS is reported only when no order entry is pending or the item is an
            // HtmlOrderListItem. Otherwise the success is handled without telling the callback.
            if (paymentResultListener != null && (vivoPayManager.createOrderEntry == null || (this.item instanceof HtmlOrderListItem))) {
                paymentResultListener.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.SUCCESS);
                return;
            }
            return;
        }
        if (diyGetAuthorizeEntry != null && diyGetAuthorizeEntry.noPermission()) {
            // The dialog stays open while an order entry exists, but NO_PERMISSION is still
            // reported.
            if (vivoPayManager.createOrderEntry == null) {
                vivoPayManager.dismissPayDialog();
            }
            PaymentResultListener paymentResultListener2 = vivoPayManager.callback;
            if (paymentResultListener2 != null) {
                paymentResultListener2.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.NO_PERMISSION);
                return;
            }
            return;
        }
        // Every other outcome, including a body that does not parse, closes the dialog and reports
        // FAIL.
        vivoPayManager.dismissPayDialog();
        PaymentResultListener paymentResultListener3 = vivoPayManager.callback;
        if (paymentResultListener3 != null) {
            paymentResultListener3.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.FAIL);
        }
    }
}
