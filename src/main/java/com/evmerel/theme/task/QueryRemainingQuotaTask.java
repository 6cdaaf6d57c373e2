/*
 * Background task that reads a remaining-quota count and a status code from a URL passed to
 * execute, and works out whether the given theme item has been paid for. doInBackground fills
 * quotaNum, mStatus and mHasPayed. onPostExecute then hands all three to the registered Callbacks
 * on the UI thread and drops the callback. The payment check runs before the request when
 * isAutoLogin is false, and again after it when the status is "200" and the item is still unpaid.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;

import androidx.profileinstaller.c_2;

import logging.LogHelper;

import app.account.BusinessAbilityHelper;

public class QueryRemainingQuotaTask extends AsyncTask<String, String, String> {

    private final String TAG = "QueryRemainingQuotaTask";
    private ThemeItem mThemeItem;

    private String mStatus = "";
    /**
     * Stays 0, and mStatus stays empty, when doInBackground returns early without cancellation
     * (CPD unsupported, no URL, no network or no item); the callback still receives these
     * defaults.
     */
    private int quotaNum = 0;
    private boolean isAutoLogin;
    /**
     * Seeded by the constructor and possibly flipped to true by getPayedStatus; this final value
     * is what the callback receives.
     */
    private boolean mHasPayed;

    private Callbacks mCallbacks = null;

    public interface Callbacks {
        void remainingQuotaNum(String status, int remainingQuotaNum, boolean hasPayed);
    }

    public QueryRemainingQuotaTask(boolean isAutoLogin, ThemeItem item, boolean hasPayed) {
        this.isAutoLogin = isAutoLogin;
        mHasPayed = hasPayed;
        mThemeItem = item;
    }

    /**
     * Returns null on every path; results travel through the fields, not the result value.
     */
    @Override
    public String doInBackground(String... strings) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        if (!CommonUtils2.getInstance().isSupportCpd()) {
            return null;
        }
        // Only strings[0] is used as the request URL; an empty or missing argument list ends the
        // task before any request.
        if (strings == null || strings.length < 1) {
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }

        if (mThemeItem == null) return null;
        int resType = mThemeItem.getCategory();
        mThemeItem.getPackageId();
        String resId = mThemeItem.getResId();

        if (!isAutoLogin) {
            getPayedStatus(resId, resType);
        }

        String url = strings[0];
        String responseStr = NetworkUtilities.doPost(url, null);
        ThemeLog.http(TAG, "wolf-cpd-ser get QueryRemainingQuotaTask : url is " + url);
        ThemeLog.http(TAG, "wolf-cpd-ser get QueryRemainingQuotaTask : responseStr is " + responseStr);
        quotaNum = JsonParserUtils.getRemainingQuotaNum(responseStr);
        mStatus = JsonParserUtils.getResponseStatusCode(responseStr);
        c_2.s(new StringBuilder("wolf-cpd-ser doInBackground quotaNum : ").append(quotaNum).append(" ;mStatus : "),
                mStatus, TAG);
        // The status is compared as the string "200"; the null check covers a response with no
        // status.
        if (!mHasPayed && mStatus != null && mStatus.equals("200")) {
            getPayedStatus(resId, resType);
        }
        return null;
    }

    @Override
    public void onPostExecute(String responseStr) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        // Without a callback the result is only logged, and responseStr is always null here
        // because doInBackground returns null.
        if (mCallbacks != null) {
            mCallbacks.remainingQuotaNum(mStatus, quotaNum, mHasPayed);
        } else {
            LogHelper.logConcat("onPostExecute error responseStr: ", responseStr, "QueryRemainingQuotaTask");
        }
        // Cleared after one delivery so the task keeps no reference to the caller.
        mCallbacks = null;
    }

    public void setCallback(Callbacks callback) {
        mCallbacks = callback;
    }

    /**
     * Does nothing for an empty resId. While unpaid, it reads the payment status from
     * BusinessAbilityHelper and stores it. Once paid, it records the paid state through
     * setThemeHasPayed instead, so a call made after a positive read writes rather than reads.
     */
    private void getPayedStatus(String resId, int resType) {
        if (!TextUtils.isEmpty(resId)) {
            if (!mHasPayed) {
                mHasPayed = (BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), resType, resId));
            } else {
                BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, resType);
            }
        }

    }
}
