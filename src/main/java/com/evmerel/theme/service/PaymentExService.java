/*
 * Declares the routed payment provider. Most calls name a payment manager by an int code.
 * constructPaymentManager creates one for a key with a PayFlowCallback, and hasPaymentManager and
 * isPaymentManagerReleased query it. The start methods drive the authorize, check-bought, point
 * deduction, order and payment steps, while releaseCallback and dismissPayDialog act on that
 * manager. Methods without a code, such as pay, queryAccounts and startQueryTcoin, report back
 * only through their callback argument.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;
import com.evmerel.theme.bean.RefundedResVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeItemSnapshot;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.payment.GooglePayCallback;
import app.payment.JsMethodCallback;
import app.payment.PayFlowCallback;
import app.payment.PaymentCallback2;
import app.payment.TcoinQueryCallback;

import java.util.HashMap;

/**
 * 支付组件提供的能力
 */
public interface PaymentExService extends IProvider {
    void constructPaymentManager(int key, PayFlowCallback callback);
    /**
     * The longer overload adds two flags and two ints to the same key and callback.
     */
    void constructPaymentManager(int key, PayFlowCallback callback, boolean boolean1, boolean boolean2, int i, int i1);
    void dismissPayDialog(int key);
    RefundedResVO getRefundItems();
    StringBuilder getTalkBackPriceStr(ThemeItemSnapshot mThemeItemCopy);
    /**
     * Unlike PayUtilService, this check takes a contentId beside the resource id.
     */
    boolean getThemePayedStatus(Context applicationContext, int mResType, String resId, String contentId);
    boolean hasPaymentManager(int code);
    void initGooglePaySdk(Context context);
    void initGoogleService(String packageId, String contentId, Activity activity, JsMethodCallback callback);
    boolean isPaymentManagerReleased(int code);
    void pay(String packageId, String contentId, Activity activity, JsMethodCallback callback);
    void queryAccounts(String cusId, JsMethodCallback callback);
    void releaseCallback(int code);
    void setThemeHasPayed(String resId, int mResType);
    void showAuthorizeDialog(int code, Context context);
    void showResTryUseConfirmOrderDialog(int code, Context context, ThemeItem mResItem, HashMap<String, Integer> extraRingMap, ResTryUseEndDialogManager instance);
    void startAuthorize(int code, String packageId, int price, String resId, String resType, boolean boolean1);
    void startCheckBought(int code, String packageId, String appId, int unitCount);
    void startCheckPointDeductInfo(int code, Context context, ThemeItem themeItem);
    void startLoadPayOrder(int code, ThemeItem mResItem, Activity activity, int mResType, PaymentCallback2 callback, GooglePayCallback callback1, RequestAiItem mToQueryAiItem);

    void startPayment(int code, Activity activity, String packageId, String resId, ThemeItem themeItem);
    /**
     * The overseas variants pass names and types as Strings. The later variant adds price and
     * product code, an int type and a RequestAiItem.
     */
    void startPaymentOverseas(int code, Activity activity, String packageId, String resId, String resName,String resType, ThemeItem themeItem);
    void startPaymentOverseas70(int code, Activity activity, String packageId, String resId, String name, String resType, String price, String productCode, ThemeItem themeItem, int type, RequestAiItem aiItem);
    void startQueryTcoin(TcoinQueryCallback callback);
    void updatePriceShow(ThemeItem resItem, RelativeLayout parent, boolean boolean2, Context context, int d);
}
