/*
 * Provider contract, resolved through ARouter's IProvider, for a VIP payment started from a
 * package name, a merchandise list string and a JsCallListener. Each activity argument is a
 * WeakReference, so the service does not keep the activity reachable.
 */
package com.evmerel.theme.rich.payment.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.ref.WeakReference;

import listener.JsCallListener;

public interface H5VipPayService extends IProvider {


    /**
     * Declared to throw Exception, so every caller must catch or propagate it.
     */
    void vipPay(String pkgName, String checkMerchandiseList, WeakReference<Activity> activityWeakReference,
                JsCallListener callback) throws Exception;

    void vivoPreProcess(WeakReference<Activity> weakActivity);

    void vivoPreloadCashier(String payParams, WeakReference<Activity> weakActivity);
}
