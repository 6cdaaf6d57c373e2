/*
 * Serves one purchase popup, a PurchasePopUpWindow, through the ARouter path
 * /funcExternalAbility/purchase. getPurchasePopUpWindow creates the popup lazily on its first call
 * with a non-null context, then rebinds the theme item and pay callback on every call. All methods
 * other than init forward to the popup only when it exists; otherwise they just log. onDestroy
 * tears the popup down and clears the field, so the next getPurchasePopUpWindow builds a new one.
 * Show, hide, initData and the layout updates therefore have an effect only after
 * getPurchasePopUpWindow has run.
 */
package com.evmerel.theme.pay;

import com.vivo.googlepay.sdk.open.PayCallback;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.utils.ThemeLog;

@Route(path = "/funcExternalAbility/purchase")
public class PurchaseServiceImpl implements PurchaseService {
    public static final String TAG = "PurchaseServiceImpl";
    /**
     * Null until getPurchasePopUpWindow runs with a non-null context, and null again after
     * onDestroy.
     */
    public PurchasePopUpWindow popupWindow;

    @Override
    public void hidePurchaseLayout() {
        if (popupWindow != null) {
            popupWindow.hidePurchaseLayout();
        }
        ThemeLog.i(TAG, "PurchasePopUpWindow hidePurchaseLayout");
    }

    @Override
    public void updateColorChangeRefresh() {
        if (popupWindow != null) {
            popupWindow.updateBuyNowPopupColors();
        }
        ThemeLog.i(TAG, "PurchasePopUpWindow updateColorChangeRefresh");
    }

    @Override
    public void showPurchaseLayout() {
        if (popupWindow != null) {
            popupWindow.showPurchaseLayout();
        }
        ThemeLog.i(TAG, "PurchasePopUpWindow showPurchaseLayout");
    }

    @Override
    public void onDestroy() {
        ThemeLog.i(TAG, "PurchasePopUpWindow onDestroy");
        // The popup's own onDestroy runs before the reference is dropped; clearing it makes a
        // later getPurchasePopUpWindow create a fresh popup rather than reuse a destroyed one.
        if (popupWindow != null) {
            popupWindow.onDestroy();
            popupWindow = null;
        }
    }

    @Override
    public void updateFitRoundedCorners() {
        if (popupWindow != null) {
            popupWindow.updateBuyRoundedCorners();
        }
        ThemeLog.i(TAG, "PurchasePopUpWindow updateColorChangeRefresh");
    }

    @Override
    public String getButtonInclude() {
        ThemeLog.i(TAG, "PurchasePopUpWindow getButtonInclude");
        // With no popup, an empty string is returned instead of null.
        if (popupWindow != null) {
            return popupWindow.getButtonInclude();
        }
        return "";
    }

    @Override
    public RelativeLayout getPurchasePopUpWindow(Context mContext, ThemeItem mCurrentItem,
            PayCallback payCallback) {
        // Created only once; when the context is null and no popup exists, the field stays null
        // and the method returns null.
        if (popupWindow == null && mContext != null) {
            popupWindow = new PurchasePopUpWindow(mContext, mCurrentItem);
            popupWindow.initView();
            ThemeLog.i(TAG, "PurchasePopUpWindow init");
        }
        // Runs for both new and reused popups, so each call binds the latest item and callback; on
        // first creation the item is passed to the constructor and again to setThemeItem.
        if (popupWindow != null) {
            popupWindow.setThemeItem(mCurrentItem);
            popupWindow.setPayCallback(payCallback);
        }
        ThemeLog.i(TAG, "getPurchasePopUpWindow");
        return popupWindow;
    }

    @Override
    public void init(Context mContext) {
        ThemeLog.i(TAG, "PurchaseServiceImpl init");
    }

    @Override
    public void navigationBarAdjustLayout(int height) {
        if (popupWindow != null) {
            popupWindow.navigationBarAdjustLayout(height);
        }
        ThemeLog.i(TAG, "PurchasePopUpWindow navigationBarAdjustLayout");
    }

    @Override
    public void initData(boolean isVip, boolean isMember, boolean isShowVipFirstTag,
            boolean isShowVipPromoTag) {
        // Calls made before the popup exists are dropped rather than queued, so these flags must
        // be sent again once it is created.
        if (popupWindow != null) {
            popupWindow.initData(isVip, isMember, isShowVipFirstTag, isShowVipPromoTag);
        }
        ThemeLog.i(TAG, "PurchasePopUpWindow initData");
    }
}
