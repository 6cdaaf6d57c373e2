/*
 * Reacts to a login-related LiveData change by offering the first pending coupon. The emitted
 * string is not read. The work goes ahead only if a ThemeUtils time-limit check passes, the
 * helper's fragment is set and a pending coupon item exists.
 */
package com.evmerel.theme.utils;

import androidx.lifecycle.Observer;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ViewItemVo;

import java.util.ArrayList;

public final class ThemeCouponObserver implements Observer<String> {
    public final ResListFragmentHelper fragment;

    public ThemeCouponObserver(ResListFragmentHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String loginType) {
        // Passes 3000 and the horizontal-row banner login key to the time-limit check; changes
        // that fail the check are dropped.
        if (ThemeUtils.isViewTimeLimitClick(3000, ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN)) {
            if (this.fragment.fragment != null) {
                // Pending coupons and their types are static fields of ResListFragmentHelper.
                // Only the first pending item is used, and the rest are left untouched.
                ArrayList<ViewItemVo> pendingCoupons = ResListFragmentHelper.pendingCouponViewItems;
                if (pendingCoupons != null && pendingCoupons.size() > 0) {
                    ViewItemVo vo = pendingCoupons.get(0);
                    if (vo != null && vo.getComponentCouponsItem() != null) {
                        ThemeLog.d("ThemeListFragmentHelper", ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN);
                        ComponentCouponsItem couponsItem = vo.getComponentCouponsItem();
                        // The coupon's type, id and token come from the item, while the content,
                        // same and resource types come from the static pending fields. The dialog
                        // is opened on the app's top activity.
                        com.evmerel.theme.rich.payment.utils.DialogUtils.getJudgmentToGetCoupons(ThemeApp.getInstance().getTopActivity(), couponsItem.getType(), couponsItem.getId(), couponsItem.getToken(), 4, null, null, -1, null, false, false, ResListFragmentHelper.pendingCouponContentType, vo, ResListFragmentHelper.pendingCouponSameType, ResListFragmentHelper.pendingCouponResType);
                    }
                }
            }
        }
    }
}
