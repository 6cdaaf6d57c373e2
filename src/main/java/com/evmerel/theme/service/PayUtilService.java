/*
 * Declares a routed provider that records and queries whether a resource has been paid for,
 * identified by package id and res type.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

/**
 * 支付 服务接口
 */
public interface PayUtilService extends IProvider {

    boolean clearResPayedStatus(Context context, String packageId, int resType);

    /**
     * Argument order here is resType then packageId, the reverse of the other methods.
     */
    boolean getThemePayedStatus(Context context, int resType, String packageId);

    void notifyResBought(Context context, int resType, String packageId);

    void setThemeHasPayed(Context context, ThemeItem themeItem);

    void setThemeHasPayed(Context context, String packageId, int resType);

    boolean themeHasPayed(Context context, String packageId, int resType);
}
