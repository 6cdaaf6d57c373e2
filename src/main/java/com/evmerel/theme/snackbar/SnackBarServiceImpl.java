/*
 * Implements SnackBarService, registered under the routing path "/snackbar/SnackBarService", as a
 * stateless forwarder: every method passes its arguments straight to a static helper and returns
 * that helper's result. Prompt status flags go to SnackBarStatusUtils. JSON parsing of discount
 * lists and pushed coupons goes to RecommendDiscountUtils. Per-account coupon values go to
 * PushCouponPrefs. init does nothing, so the other methods need no setup call first.
 */
package com.evmerel.theme.snackbar;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.service.SnackBarService;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import snackbar.PushCouponPrefs;
import snackbar.RecommendDiscountUtils;
import snackbar.SnackBarStatusUtils;

import java.util.ArrayList;

@Route(path = "/snackbar/SnackBarService")
public class SnackBarServiceImpl implements SnackBarService {

    @Override
    public void init(Context context) {

    }

    /**
     * This setter and the other no-argument flag setters below each call the SnackBarStatusUtils
     * method of the same name and add nothing.
     */
    @Override
    public void setFeatureDiscountDelete() {
        SnackBarStatusUtils.setFeatureDiscountDelete();
    }

    @Override
    public boolean getFeatureAuthorSnackBarStatus(Activity context) {
        // Only this status check takes an Activity, which is handed to SnackBarStatusUtils
        // unchanged.
        return SnackBarStatusUtils.getFeatureAuthorSnackBarStatus(context);
    }

    @Override
    public void setFeatureAuthorizationShowed() {
        SnackBarStatusUtils.setFeatureAuthorizationShowed();
    }

    @Override
    public void setFeatureAuthorizationDelete() {
        SnackBarStatusUtils.setFeatureAuthorizationDelete();
    }

    @Override
    public boolean getMsgSnackBarStatus() {
        return SnackBarStatusUtils.getMsgSnackBarStatus();
    }

    @Override
    public void setMsgAuthorizationSuccess() {
        SnackBarStatusUtils.setMsgAuthorizationSuccess();
    }

    @Override
    public void setDesktopAuthorizationSuccess() {
        SnackBarStatusUtils.setDesktopAuthorizationSuccess();
    }

    @Override
    public void setMsgAuthorizationDelete() {
        SnackBarStatusUtils.setMsgAuthorizationDelete();
    }

    @Override
    public ArrayList<ResourceDiscountInfoDto> getInfoFromJson(String json) {
        // How empty or malformed JSON is handled, and what is returned then, is left to
        // RecommendDiscountUtils.
        return RecommendDiscountUtils.getInfoFromJson(json);
    }

    @Override
    public void setShowSplashStatus(boolean showSplash) {
        SnackBarStatusUtils.setShowSplashStatus(showSplash);
    }

    @Override
    public CouponItem parsePushFromJson(String json) {
        // The pushed coupon is parsed by the same helper class that parses the discount list
        // above.
        return RecommendDiscountUtils.parsePushFromJson(json);
    }

    @Override
    public String getCacheTargetCouponWithAccount(String accountOpenId) {
        // Each coupon method from here to the end passes the account open id along with its value
        // to PushCouponPrefs, which handles any per-account storage.
        return PushCouponPrefs.getCacheTargetCouponWithAccount(accountOpenId);
    }

    @Override
    public void setTargetCouponWithAccount(String openId, String pushCouponItem) {
        PushCouponPrefs.setTargetCouponWithAccount(openId, pushCouponItem);
    }

    @Override
    public void setTargetCouponShowFirstWithAccount(String openId, boolean isTargetCouponShowFirst) {
        PushCouponPrefs.setTargetCouponShowFirstWithAccount(openId, isTargetCouponShowFirst);
    }

    @Override
    public boolean getNeedPushCoupon(String openId) {
        return PushCouponPrefs.getNeedPushCoupon(openId);
    }

    @Override
    public boolean getTargetCouponShowFirstWithAccount(String openId) {
        return PushCouponPrefs.getTargetCouponShowFirstWithAccount(openId);
    }
}
