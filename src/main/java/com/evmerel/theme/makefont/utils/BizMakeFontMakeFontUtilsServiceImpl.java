/*
 * Exposes the make-font utilities to other modules through the BizMakeFontMakeFontUtilsService
 * interface, registered with ARouter under a route path so callers can look it up by that path;
 * every method except the empty init forwards directly to a static member of MakeFontUtils.
 */
package com.evmerel.theme.makefont.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.BizMakeFontMakeFontUtilsService;

import app.makefont.MakeFontUtils;

@Route(path = "/BizMakeFontMakeFontUtilsService/utils")
public class BizMakeFontMakeFontUtilsServiceImpl implements BizMakeFontMakeFontUtilsService {
    @Override
    public void init(Context context) {}

    @Override
    public boolean enable() {
        // Enabled exactly when MakeFontUtils flags the current device as a phone; the value is
        // read on each call rather than cached.
        return MakeFontUtils.isPhoneDevice;
    }

    @Override
    public int getNotificationId(String str) {
        return MakeFontUtils.getNotificationId(str);
    }

    @Override
    public void gotoAiFontActivity(Context context, int i) {
        MakeFontUtils.gotoAiFontActivity(context, i);
    }

    @Override
    public boolean unnecessaryVip() {
        return MakeFontUtils.unnecessaryVip();
    }
}
