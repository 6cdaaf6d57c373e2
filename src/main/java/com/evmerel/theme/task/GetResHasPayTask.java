/*
 * Works out off the main thread whether a theme resource counts as paid, then hands the answer to
 * a callback on the main thread. The constructor's flag decides the background step: true records
 * the purchase, false asks for the stored status. The overseas payment service or the domestic
 * BusinessAbilityHelper is chosen at that point. The callback must be set through setCallback
 * before the task finishes, because onPostExecute reads it once and then drops it.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.utils.DeviceTypeUtils;

import wallpaper2.MiscHelpers;

import app.service.RouteNavigator;

import app.account.BusinessAbilityHelper;

public class GetResHasPayTask extends AsyncTask<String, String, String> {
    private final String TAG = "GetResHasPayTask";

    private Callbacks mCallbacks = null;
    /**
     * Starts as the constructor flag and is overwritten only when a status query actually runs.
     */
    private boolean mHasPayed = false;
    private ThemeItem mThemeItem = null;

    public interface Callbacks {
        void handleLoginPayInfo(boolean done);
    }

    @Override
    public String doInBackground(String... objects) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        if (mThemeItem != null) {
            int category = mThemeItem.getCategory();
            String packageId = mThemeItem.getPackageId();
            getPayedStatus(mThemeItem.getResId(), packageId, category);
        }
        return null;
    }

    @Override
    public void onPostExecute(String responseStr) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            mCallbacks.handleLoginPayInfo(mHasPayed);
        } else {
            MiscHelpers.logMessage("onPostExecute error responseStr: ", responseStr, TAG);
        }
        // Cleared after delivery so the callback is called at most once and is not held after the
        // task ends.
        mCallbacks = null;
    }

    public GetResHasPayTask(ThemeItem themeItem, boolean isPaying) {
        this.mHasPayed = isPaying;
        this.mThemeItem = themeItem;
    }

    private void getPayedStatus(String resId, String packageId, int category) {
        // Nothing runs unless resId is non-empty, or the device is overseas and packageId is
        // non-empty; otherwise mHasPayed keeps its initial value.
        if(!TextUtils.isEmpty(resId) || (DeviceTypeUtils.isOverseas() && !TextUtils.isEmpty(packageId))){
            if (DeviceTypeUtils.isOverseas()) {
                getPayedStatusEx(resId, packageId, category);
            } else {
                getPayedStatusIm(resId, category);
            }
        }
    }

    private void getPayedStatusEx(String resId, String packageId, int category) {
        PaymentExService paymentService = RouteNavigator.getService(PaymentExService.class);
        // With no registered service, mHasPayed keeps the value passed to the constructor.
        if (paymentService == null) {
            return;
        }
        // A paid flag is only recorded when the item is not refunded; for a refunded item the
        // service is queried and its answer replaces the flag.
        if (mHasPayed && !ApplyThemeUtils.isResRefund(mThemeItem)) {
            paymentService.setThemeHasPayed(resId, category);
        } else {
            mHasPayed = paymentService.getThemePayedStatus(ThemeApp.getInstance(), category, resId, packageId);
        }
    }

    private void getPayedStatusIm(String resId, int category) {
        if (mHasPayed) {
            BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, category);
        } else {
            mHasPayed = BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), category, resId);
        }
    }

    public void setCallback(Callbacks callback) {
        mCallbacks = callback;
    }
}
