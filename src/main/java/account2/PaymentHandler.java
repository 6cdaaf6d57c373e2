/*
 * Dispatches payment messages to the PaymentManager on the thread that created the handler. Code 1
 * reports success. Code 2 reports failure, with the order number, result code and server error
 * taken from the message bundle. Code 4 dismisses a waiting ProgressDialog, and other codes are
 * ignored.
 */
package account2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.ProgressDialog;

public class PaymentHandler extends Handler {
    public final PaymentManager manager;

    public PaymentHandler(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        ThemeItem themeItem;
        switch (msg.what) {
            case 1:
                // Messages 1 and 2 are dropped unless obj is a ThemeItem.
                if (msg.obj != null && (msg.obj instanceof ThemeItem)) {
                    themeItem = (ThemeItem) msg.obj;
                    this.manager.onPaySuccess(themeItem);
                }
                break;
            case 2:
                if (msg.obj != null && (msg.obj instanceof ThemeItem)) {
                    themeItem = (ThemeItem) msg.obj;
                    Bundle data = msg.getData();
                    this.manager.onPayFail(themeItem, data.getString("outTradeOrderNo"),
                            data.getString("payResuleCode"), data.getString("serverErrorInfo"));
                }
                break;
            case 4:
                // A null dialog, or one that is already closed, is left alone.
                ProgressDialog waittingDialog = (ProgressDialog) msg.obj;
                if (waittingDialog != null && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                break;
            default:
        }
    }
}
