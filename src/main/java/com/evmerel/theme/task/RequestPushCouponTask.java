/*
 * Posts a coupon request to the send-coupon URL from ThemeUriUtils and resets the target coupon
 * for the current openid to an empty string. It returns true only when the response error code is
 * "200". Execute arguments are ignored, and onPostExecute does nothing with the result.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.account.BusinessAbilityHelper;

public class RequestPushCouponTask extends AsyncTask<String, String, Boolean> {
    private static String TAG = "RequestPushCouponTask";

    @Override
    public Boolean doInBackground(String... strings) {
        ThemeLog.d(TAG, "doInBackground: ");
        String url = ThemeUriUtils.getInstance().getSendCouponUrl();
        String responseStr = NetworkUtilities.doPost(url, null);
        // Runs whatever the request returned, before the status is checked.
        BusinessAbilityHelper.setTargetCouponWithAccount(BusinessAbilityHelper.getAccountInfo("openid"), "");
        ThemeLog.http(TAG, "request coupon url=" + url + "responseStr=" + responseStr);
        return "200".equals(JsonParserUtils.getResponseErrCode(responseStr)) ? true : false;
    }

    @Override
    public void onPostExecute(Boolean result) {
    }
}
