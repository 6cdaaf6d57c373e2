/*
 * Exposes H5 VIP payment and cashier preloading as an ARouter service by handing each call to
 * H5PayUtils or PayPreloadUtils, keeping no state of its own. The two preload methods share one
 * guard: if the reference is missing or ContextUtils2 rejects the activity it holds, the call is
 * logged and returns without preloading. init does nothing, so no setup order is required.
 */
package com.evmerel.theme.pay.payment.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.pay.payment.PayPreloadUtils;
import com.evmerel.theme.pay.payment.vippay.H5PayUtils;
import com.evmerel.theme.rich.payment.service.H5VipPayService;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

import listener.JsCallListener;

@Route(path = "/payment/H5VipPayService")
public class H5VipPayServiceImpl implements H5VipPayService {
        @Override
        public void vipPay(String type, String data, WeakReference<Activity> activityRef, JsCallListener callListener) throws Exception {
            // Any exception from H5PayUtils.vipPay reaches the caller unchanged, as the throws
            // clause allows.
            H5PayUtils.vipPay(type, data, activityRef, callListener);
        }

        @Override
        public void vivoPreProcess(WeakReference<Activity> activityWeakReference) {
            if (activityWeakReference == null || !ContextUtils2.isContextValid(activityWeakReference.get())) {
                ThemeLog.i("H5VipPayServiceImpl", "vivoPreProcess activity is invalid");
                return;
            }
            // Receives the Activity itself, taken from the reference after the guard.
            PayPreloadUtils.initPreProcess(activityWeakReference.get());
        }

        @Override
        public void vivoPreloadCashier(String orderNo, WeakReference<Activity> activityWeakReference) {
            if (activityWeakReference == null || !ContextUtils2.isContextValid(activityWeakReference.get())) {
                ThemeLog.i("H5VipPayServiceImpl", "vivoPreloadCashier activity is invalid");
                return;
            }
            // Unlike vivoPreProcess, this passes on the WeakReference itself rather than the
            // Activity it holds.
            PayPreloadUtils.preloadPayCashierFromH5(activityWeakReference, orderNo);
        }

        @Override
        public void init(Context context) {

        }
    }
