package com.evmerel.theme.rich.payment.service;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;

import java.util.HashMap;

import listener.CashRedeemListener;
import listener.PaymentCallback;

public interface PaymentService extends IProvider {
    /**
     * Every method takes an int requestCode first, which ties later calls to the manager and
     * PaymentCallback registered for that code here. The shorter overloads leave out showNetError,
     * isWebEvent and the DataGatherInfo; the values used for them are chosen by the
     * implementation.
     */
    void constructPaymentManager(int requestCode, PaymentCallback callback);

    void constructPaymentManager(int requestCode, PaymentCallback callback, boolean showNetError, boolean isWebEvent);

    void constructPaymentManager(int requestCode, PaymentCallback callback, boolean showNetError, boolean isWebEvent, DataGatherInfo dgInfo);

    /**
     * Pairs with constructPaymentManager for the same requestCode. isPaymentManagerReleased
     * reports whether that code's manager is gone before a caller reuses the code.
     */
    void releaseCallback(int requestCode);

    void getGoldBalance(int requestCode, Context context);

    void checkBoughtFailed(int requestCode,Context context, ThemeItem themeItem, boolean onlyUpdateLock);

    /**
     * Takes the deduction map together with a ResTryUseEndDialogManager, whereas
     * showConfirmOrderDialog takes the map with an explicit checkPointDeductState.
     */
    void showResTryUseConfirmOrderDialog(int requestCode, Context context, ThemeItem themeItem, HashMap<String, Integer> checkPointDeductHashMap, ResTryUseEndDialogManager resTryUseEndDialogManager, boolean loadPrice);

    void showConfirmOrderDialog(int requestCode, Context context, ThemeItem themeItem, boolean isLoadPrice, HashMap<String, Integer> h, int checkPointDeductState);

    void startCheckPointDeductInfo(int requestCode, Context context, ThemeItem themeItem);


    void setIsVipUser(int requestCode, boolean isVip);

    void startCheckBought(int requestCode, String ssoId, int buyHttpCode);

    void startCheckPayment(int requestCode, String orderId, String payResultData);

    void startLoadPayOrder(int requestCode, ThemeItem themeItem);

    void startCashRedeemOrder(int requestCode,Context context, ThemeItem themeItem, CashRedeemListener listener);

    /**
     * The three overloads add withAutoGet and then PaymentOptions in turn; openId, the item, right
     * and useBatchAuth are passed in all of them.
     */
    void startAuthorize(int requestCode, String openId, ThemeItem themeItem, String right, boolean useBatchAuth);

    void startAuthorize(int requestCode, String openId, ThemeItem themeItem, String right, boolean useBatchAuth, boolean withAutoGet);

    void startAuthorize(int requestCode, String openId, ThemeItem themeItem, String right, boolean useBatchAuth, boolean withAutoGet, PaymentOptions options);
    
    void showAuthorizeDialog(int requestCode, Context context);
    
    void startPlayPluginPayment(int requestCode, Activity activity, CreateOrderEntry orderEntry, ThemeItem themeItem);

    /**
     * Unlike the other actions it returns a boolean, so the caller gets the update's outcome
     * directly instead of through the callback.
     */
    boolean updateDb(int requestCode,Context context, int updateType, String resType, String resId, String errCode, int updateEnable);

    void dismissPayDialog(int requestCode);

    boolean isPaymentManagerReleased(int requestCode);
}
