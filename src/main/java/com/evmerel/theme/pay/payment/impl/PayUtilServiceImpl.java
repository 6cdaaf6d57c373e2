/*
 * Routes payment-status queries and updates through ARouter to the static PayUtils helpers. Each
 * method is a one-line pass-through that returns the PayUtils result unchanged. No state is held
 * here and init does nothing, so handling of null contexts, unknown package ids or resource types
 * is left to PayUtils.
 */
package com.evmerel.theme.pay.payment.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.payment.PayUtils;
import com.evmerel.theme.service.PayUtilService;

@Route(path = "/payment/PayUtilService")
public class PayUtilServiceImpl implements PayUtilService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void setThemeHasPayed(Context context, ThemeItem themeItem) {
        PayUtils.setThemeHasPayed(context, themeItem);
    }

    /**
     * Overload for callers that have only a package id and resource type rather than a full
     * ThemeItem.
     */
    @Override
    public void setThemeHasPayed(Context context, String packageId, int resType) {
        PayUtils.setThemeHasPayed(context, packageId, resType);
    }

    @Override
    public boolean clearResPayedStatus(Context context, String packageId, int resType) {
        return PayUtils.clearResPayedStatus(context, packageId, resType);
    }

    @Override
    public boolean getThemePayedStatus(Context context, int from, String onlineId) {
        return PayUtils.getThemePayedStatus(context, from, onlineId);
    }

    @Override
    public void notifyResBought(Context context, int type, String callId) {
        PayUtils.notifyResBought(context, type, callId);
    }

    @Override
    public boolean themeHasPayed(Context context, String packageId, int resType) {
        return PayUtils.themeHasPayed(context, packageId, resType);
    }
}
