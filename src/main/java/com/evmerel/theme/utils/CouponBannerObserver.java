/*
 * Responds to a change in the observed String by offering the first pending coupon banner on the
 * current top activity. The value itself is ignored: the state comes from
 * ThemeListFragmentHelper's static pendingBannerItems and pendingBannerIndex, which must be filled
 * before the change arrives.
 */
package com.evmerel.theme.utils;

import themelist.ThemeListFragmentHelper;

import androidx.lifecycle.Observer;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

import java.util.ArrayList;

/**
 * 观察者，监控登录完成后展示优惠券banner
 */
public final class CouponBannerObserver implements Observer<String> {

    @Override
    public void onChanged(String s) {
        // Stops unless ThemeUtils.isViewTimeLimitClick(3000, ...) returns true for the
        // banner-login key and a top activity exists.
        if (!ThemeUtils.isViewTimeLimitClick(3000, ThemeConstants.INTERSPERSED_BANNER_LOGIN) //
                || ThemeApp.getInstance().getTopActivity() == null) {
            return;
        }
        ArrayList<BannerItem> bannerItems = ThemeListFragmentHelper.pendingBannerItems;
        if (bannerItems != null //
                && bannerItems.size() > 0 //
                && ThemeListFragmentHelper.pendingBannerIndex != -1) {
            BannerItem bannerItem = bannerItems.get(0);
            if (null != bannerItem) {
                ThemeLog.d("ThemeListFragmentHelper", ThemeConstants.INTERSPERSED_BANNER_LOGIN);
                ComponentCouponsItem componentCouponsItem = bannerItem.getComponentCouponsItem();
                DialogUtils.getJudgmentToGetCoupons(ThemeApp.getInstance().getTopActivity(), componentCouponsItem.getType(), componentCouponsItem.getId(), //
                        componentCouponsItem.getToken(), 3, bannerItem, ThemeListFragmentHelper.pendingBannerIndex);
            }
        }
    }
}
