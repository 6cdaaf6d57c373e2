/*
 * Asks AccountServiceManager for an open token for one appId and turns the JSON answer into a
 * single TokenCallback call. refreshOpenToken starts the fetch, and its listener hands the raw
 * string to onOpenTokenResult, which decides between success and failure.
 */
package com.vivo.unionpay.sdk.account.apk;

import account.client.core.api.AccountServiceManager;
import account.client.core.api.OpenTokenListener;

import android.text.TextUtils;

import com.vivo.unionpay.util.Logger;
import com.vivo.unionpay.util.ResourceCallbacks;
import com.vivo.unionpay.sdk.account.common.callback.TokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkTokenUpdater
{
    private static final String TAG = "ApkTokenUpdater";

    private void onOpenTokenResult(String result, TokenCallback callback)
    {
        try
        {
            JSONObject json = new JSONObject(result);
            // A non-empty partnerOpenid alone counts as success, and openToken is passed on even
            // if it is empty. Otherwise stat 441 maps to failure code 2, and anything else,
            // including text that is not JSON, maps to code 3.
            if (!TextUtils.isEmpty(ResourceCallbacks.getString(json, "partnerOpenid")))
            {
                String openId = ResourceCallbacks.getString(json, "partnerOpenid");
                String openToken = ResourceCallbacks.getString(json, "openToken");
                callback.onSuccess(openId, openToken);
                return;
            }
            if (ResourceCallbacks.getInt(json, "stat") == 441)
            {
                Logger.info("ApkTokenUpdater", "token invalid");
                String msg = ResourceCallbacks.getString(json, "msg");
                callback.onFailure(2, msg);
                return;
            }
            String msg = ResourceCallbacks.getString(json, "msg");
            callback.onFailure(3, msg);
        }
        catch (JSONException e)
        {
            Logger.error("ApkTokenUpdater", "parse account info error" + result);
            String msg = e.getMessage();
            callback.onFailure(3, msg);
        }
    }

    public void refreshOpenToken(AccountServiceManager accountManager, String appId, final TokenCallback callback)
    {
        // The callback runs whenever the service answers; nothing here waits or times out.
        accountManager.fetchOpenToken(false, null, appId, new OpenTokenListener()
        {
            @Override
            public void onOpentokenResult(String result)
            {
                Logger.info("ApkTokenUpdater", "get open token result");
                ApkTokenUpdater.this.onOpenTokenResult(result, callback);
            }
        });
    }
}
