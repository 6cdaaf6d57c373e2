/*
 * Lazily builds one PurchasePopUpWindow, registered as a router service under the path below, and
 * forwards every purchase call to it. The window is created only by getPurchasePopUpWindow with a
 * non-null context. Until then, and again after onDestroy clears it, every forwarding method only
 * logs and drops the call. Callers therefore need to obtain the window first and then call
 * initData, setBottomSheetDialog and the refresh methods.
 */
package com.evmerel.theme.pay.purchase;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.PurchasePopUpWindow;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.sheet.BottomSheetDialog;

@Route(path = "/funcExternalAbility/purchase")
public class PurchaseServiceImpl implements PurchaseService {
    /**
     * Null until the first getPurchasePopUpWindow call with a non-null context, and null again
     * after onDestroy.
     */
    public PurchasePopUpWindow purchasePopUpWindow;

    @Override
    public String getButtonInclude() {
        ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow getButtonInclude");
        if (null != purchasePopUpWindow) {
            return purchasePopUpWindow.getButtonInclude();
        }
        // With no window yet, callers get an empty string rather than null.
        return "";
    }

    @Override
    public RelativeLayout getPurchasePopUpWindow(Context context, ThemeItem curItem, VipPurchaseCallback vipPurchaseListener) {
        // Only the first successful call builds the window, so a later call with another context
        // reuses the window built from the first context.
        if (null == purchasePopUpWindow && null != context) {
            purchasePopUpWindow = new PurchasePopUpWindow(context,curItem);
            purchasePopUpWindow.initView();
            ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow init");
        }
        // If the first call has a null context, nothing is built and null is returned.
        if (null != purchasePopUpWindow) {
            // The item and callback are replaced on every call, so the window keeps the values
            // from the most recent caller.
            purchasePopUpWindow.setThemeItem(curItem);
            purchasePopUpWindow.setPayCallback(vipPurchaseListener);
        }
        ThemeLog.i("PurchaseServiceImpl", "getPurchasePopUpWindow");
        return purchasePopUpWindow;
    }

    @Override
    public void hidePurchaseLayout() {
        if(purchasePopUpWindow != null){
            purchasePopUpWindow.hidePurchaseLayout();
        }
        ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow hidePurchaseLayout");
    }


    @Override
    public void init(Context context) {
        // Only logs; the window is not created here.
        ThemeLog.i("PurchaseServiceImpl", "PurchaseServiceImpl init");
    }

    @Override
    public void initData(boolean isServerFirstFinishState, boolean isMustPurchase, boolean isExpense, boolean isReport) {
        // Data passed before the window exists is dropped, not kept for later.
        if (purchasePopUpWindow != null) {
            purchasePopUpWindow.initData(isServerFirstFinishState, isMustPurchase, isExpense, isReport);
        }
        ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow initData");
    }

    @Override
    public void onDestroy() {
        ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow onDestroy");
        if (purchasePopUpWindow != null) {
            purchasePopUpWindow.onDestroy();
            // Clearing the field makes the next getPurchasePopUpWindow build a new window.
            purchasePopUpWindow = null;
        }
    }

    @Override
    public void setBottomSheetDialog(BottomSheetDialog dialog) {
        // A dialog set before the window exists is dropped.
        if (null != purchasePopUpWindow) {
            purchasePopUpWindow.setBottomSheetDialog(dialog);
        }
        ThemeLog.i("PurchaseServiceImpl", "setBottomSheetDialog");
    }

    @Override
    public void updateColorChangeRefresh() {
        if(purchasePopUpWindow != null){
            purchasePopUpWindow.updateBuyNowPopupColors();
        }
        ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow updateColorChangeRefresh");
    }

    @Override
    public void updateFitRoundedCorners() {
        if(purchasePopUpWindow != null){
            purchasePopUpWindow.updateBuyRoundedCorners();
        }
        ThemeLog.i("PurchaseServiceImpl", "PurchasePopUpWindow updateColorChangeRefresh");

    }
}
