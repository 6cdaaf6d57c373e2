/*
 * Dispatches VivoPayManager pay result messages. A what=1 message with a ThemeItem calls
 * onPaySuccess. A what=2 message with a ThemeItem unpacks the order number, result code and server
 * error info from its Bundle and calls onPayFail. Messages with any other what value, or without a
 * ThemeItem in obj, are dropped.
 */
package com.evmerel.theme.pay.payment;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.common.ThemeItem;

public final class PayResultHandler extends Handler {
    public final VivoPayManager payManager;

    /**
     * Uses Handler's no-argument constructor, so messages run on the looper of the thread that
     * creates this handler.
     */
    public PayResultHandler(VivoPayManager vivoPayManager) {
        this.payManager = vivoPayManager;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        VivoPayManager vivoPayManager = this.payManager;
        if (what != 1) {
            if (what == 2) {
                Object obj = message.obj;
                if (obj != null && (obj instanceof ThemeItem)) {
                    ThemeItem themeItem = (ThemeItem) obj;
                    BaseBundle data = message.getData();
                    vivoPayManager.onPayFail(themeItem, data.getString("outTradeOrderNo"), data.getString("payResuleCode"), data.getString("serverErrorInfo"));
                }
            }
        } else {
            Object obj = message.obj;
            if (obj != null && (obj instanceof ThemeItem)) {
                vivoPayManager.onPaySuccess((ThemeItem) obj);
            }
        }
    }
}
