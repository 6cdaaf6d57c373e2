/*
 * Declares, as an ARouter IProvider, the payment flow for DIY and theme purchases: starting
 * payments, loading orders, checking purchases, querying coins, authorising items, and showing
 * recharge, can't-pay and apply dialogs. Most methods take an int as their first argument. That is
 * the same value given to constructPaymentManager together with a PaymentManager, and to
 * hasPaymentManager and release, so calls tied to one manager share that int. Only four methods
 * return a value: the order entry, the recharge layout, the recharge dialog and the
 * hasPaymentManager check. The rest are void, and several of them take callbacks.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.exrich.CreateOrderExEntry;
import com.evmerel.theme.exrich.diy.ShoppingRecycleLayout;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.torviria.widget.sheet.BottomSheetDialog;

import app.payment.GooglePayCallback;
import app.payment.PaymentCallback2;
import app.payment.PaymentDialogCallback;
import app.payment.PaymentManager;
import app.payment.TcoinQueryCallback;
import app.payment.ThemeApplyDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;

public interface DiyPaymentService extends IProvider {
    /**
     * Receives both the GooglePayCallback and the RequestAiItem for the order, the same pair that
     * onCallPureGooglePay takes.
     */
    void initGoogleService(int def, Activity activity, ThemeItem themeItem, boolean isNightMode, GooglePayCallback googlePayCallback, RequestAiItem requestAiItem);

    void updateShoppingRecycleMaterial(Context context, ShoppingRecycleLayout mShoppingCartLayout);

    void onCallPureGooglePay(int googleHas3rdPackPackageName, String packageName, Activity activity, GooglePayCallback googlePayCallback, ThemeItem mThemeItem, RequestAiItem orderRequestAiItem);

    void initDialogUtils(int def);

    /**
     * Short overload that passes only the item. The ten-argument form below also carries the
     * package, identity, amount, period, prices and API sign as strings.
     */
    void startPaymentOverseas70(int i, Activity activity, ThemeItem themeItem);

    void startPaymentOverseas70(int i, Activity activity, String packageName, String identityId, String amount, String period, String originalPrice, String forApiSign, ThemeItem themeItem, RequestAiItem orderRequestAiItem);

    void showCanNotPayDialog(int def, Context context, String tag, HashMap<String, String> responseMap, PaymentDialogCallback dialogCallback);

    CreateOrderExEntry getOrderEntry(int def);

    void showReChargeDialog(int def, Context context, PaymentCallback2 paymentCallback, boolean isNightMode, ThemeItem item, String resourceId, GooglePayCallback googlePayCallback, NavBarManager navBarManager);

    View getRechargeLayout(int def);

    void pollingCheckBought(int def);

    void setThemeHasPayed(Context mContext, ThemeItem mThemeItem);

    boolean hasPaymentManager(int def);

    void release(int def);

    /**
     * Takes three booleans after the item list, so argument order matters at call sites.
     */
    void startCheckBought(int def, Context context, ArrayList<ThemeItem> itemList, boolean isCheckContinuous, boolean type, boolean source);

    void startQueryTcoin(int def,TcoinQueryCallback tcoinQueryCallback);

    void startAuthorize(int def, ArrayList<ThemeItem> eligibleItems, ThemeItem itemClickedPosition);

    /**
     * Takes a PaymentCallback2 and an order RequestAiItem, the same kinds used by
     * showReChargeDialog and the long startPaymentOverseas70.
     */
    void startLoadPayOrder(int def, ThemeItem mAuthorizeTheme, Activity mActivity, int payId, PaymentCallback2 paymentCallback, RequestAiItem orderRequestAiItem);

    void showThemeApplyDialog(int def, int typeThemeApplyPop, boolean isNightMode, Context context, ThemeApplyDialogCallback dialogCallback);

    void updateResLayout(int def);

    void startCheckPointDeductInfo(int mDef, Context mContext, ArrayList<ThemeItem> themeItems);

    void checkBoughtFailed(int mDef, Context context, ThemeItem themeItem, boolean isOnlineData);

    /**
     * Ties a PaymentManager to mDef; hasPaymentManager and release take the same int.
     */
    void constructPaymentManager(int mDef, PaymentManager mPaymentManager, int requestType, int updateFrom);

    void updateRechargeDialogMaterial(Context mContext, View rechargeLayout);

    /**
     * Builds a bottom sheet around the given layout View. hideRechargeDialog also takes a tag
     * string for the dialog.
     */
    BottomSheetDialog getReChargeDialog(int mDef, Context mContext, View rechargeLayout, String tag);

    /**
     * Takes the dialog, its tag and the PaymentDialogCallback, matching the tag argument given to
     * getReChargeDialog.
     */
    void hideRechargeDialog(int def, Dialog birdAlerDialog, String tag, PaymentDialogCallback mPaymentDialogCallback);
}
