/*
 * Provider contract for snack bar and coupon state. It parses discount and coupon JSON and reports
 * whether the message, feature-authorization and pushed-coupon bars should show. It also stores a
 * target coupon and its show-first flag per account, and records authorization shown, success and
 * delete events.
 */
package com.evmerel.theme.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import java.util.ArrayList;

public interface SnackBarService extends IProvider {
    String getCacheTargetCouponWithAccount(String account);

    boolean getFeatureAuthorSnackBarStatus(Activity activity);

    ArrayList<ResourceDiscountInfoDto> getInfoFromJson(String json);

    boolean getMsgSnackBarStatus();

    boolean getNeedPushCoupon(String couponJson);

    boolean getTargetCouponShowFirstWithAccount(String account);

    CouponItem parsePushFromJson(String json);

    void setDesktopAuthorizationSuccess();

    void setFeatureAuthorizationDelete();

    void setFeatureAuthorizationShowed();

    void setFeatureDiscountDelete();

    void setMsgAuthorizationDelete();

    void setMsgAuthorizationSuccess();

    void setShowSplashStatus(boolean show);

    void setTargetCouponShowFirstWithAccount(String account, boolean showFirst);

    void setTargetCouponWithAccount(String account, String coupon);
}
