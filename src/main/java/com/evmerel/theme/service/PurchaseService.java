/*
 * Declares the routed provider for the purchase pop-up. getPurchasePopUpWindow builds its layout
 * for an item and reports through a VipPurchaseCallback. The host BottomSheetDialog is handed in
 * separately, and onDestroy ends its use.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.torviria.widget.sheet.BottomSheetDialog;

public interface PurchaseService extends IProvider{
    void initData(boolean boolean1, boolean boolean2, boolean boolean3, boolean boolean4);
    void onDestroy();
    void setBottomSheetDialog(BottomSheetDialog bottomSheetDialog);
    void hidePurchaseLayout();
    String getButtonInclude();
    void updateColorChangeRefresh();
    void updateFitRoundedCorners();
    RelativeLayout getPurchasePopUpWindow(Context context, ThemeItem mItem, VipPurchaseCallback callback);
}
