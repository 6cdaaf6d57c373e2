/*
 * A second provider contract keyed by requestCode, built around a PaymentResultListener supplied
 * to constructVivoPayManager rather than a PaymentCallback. The bought-check and deduction-info
 * calls take a list of ThemeItem instead of a single item. getOrderEntry returns the
 * CreateOrderEntry held for a code.
 */
package com.evmerel.theme.rich.payment.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;

import java.util.ArrayList;
import java.util.HashMap;

import listener.PaymentResultListener;

public interface VivoPaymentService extends IProvider {

    void constructVivoPayManager(int requestCode, PaymentResultListener listener);

    void releaseCallback(int requestCode);

    boolean isVivoPaymentManagerReleased(int requestCode);

    /**
     * Same shape as PaymentService.startPlayPluginPayment, with isFromTryUse added.
     */
    void startPlayPluginPayment(int requestCode, Activity activity, CreateOrderEntry orderEntry, ThemeItem themeItem, boolean isFromTryUse);

    void startCheckPayment(int requestCode, String orderNumber, String packageName);

    void startAuthorize(int requestCode, ThemeItem themeItem);

    CreateOrderEntry getOrderEntry(int requestCode);

    /**
     * The final modifier on an interface parameter has no effect on callers; it only binds code
     * inside an implementation that repeats it.
     */
    void showDialogAfterCheckPoint(int requestCode, Context context, final ThemeItem currentSelectedItem, HashMap<String, Integer> checkPointDeductHashMap);

    void startCheckBought(int requestCode, Context context, ArrayList<ThemeItem> themeItems, int buyHttpCode);

    /**
     * Here the deduction state is passed in when the order is loaded, while
     * PaymentService.startLoadPayOrder takes only the item.
     */
    void startLoadPayOrder(int requestCode, ThemeItem themeItem, int checkPointDeductState);

    void startCheckPointDeductInfo(int requestCode, Context context, ArrayList<ThemeItem> themeItems);

    void checkBoughtFailed(int requestCode, Context context, ThemeItem themeItem);

    void showAuthorizeDialog(int requestCode, Context context);
}
