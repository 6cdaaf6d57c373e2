/*
 * Gets an open token for the signed-in account and reports it through TokenCallback, using the
 * same JSON rules as ApkTokenUpdater. refreshOpenToken registers an AccountInfoListener through
 * fetchAccountInfo and then calls refreshAccountInfo. The listener passes each answer to
 * onOpenTokenResult.
 */
package com.vivo.unionpay.sdk.account.sdk;

import account.client.core.api.AccountInfoListener;
import account.client.core.api.AccountServiceManager;

import android.text.TextUtils;

import com.vivo.unionpay.util.Logger;
import com.vivo.unionpay.util.ResourceCallbacks;
import com.vivo.unionpay.sdk.account.common.callback.TokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkTokenUpdater
{
    private static final String TAG = "SdkTokenUpdater";

    private void onOpenTokenResult(String result, TokenCallback callback)
    {
        try
        {
            JSONObject json = new JSONObject(result);
            // Success needs only a non-empty partnerOpenid. Stat 441 gives code 2, and any other
            // answer or unparsable text gives code 3.
            if (!TextUtils.isEmpty(ResourceCallbacks.getString(json, "partnerOpenid")))
            {
                String openId = ResourceCallbacks.getString(json, "partnerOpenid");
                String openToken = ResourceCallbacks.getString(json, "openToken");
                callback.onSuccess(openId, openToken);
                return;
            }
            if (ResourceCallbacks.getInt(json, "stat") == 441)
            {
                Logger.info("SdkTokenUpdater", "token invalid");
                String msg = ResourceCallbacks.getString(json, "msg");
                callback.onFailure(2, msg);
                return;
            }
            String msg = ResourceCallbacks.getString(json, "msg");
            callback.onFailure(3, msg);
        }
        catch (JSONException e)
        {
            Logger.error("SdkTokenUpdater", "parse account info error" + result);
            String msg = e.getMessage();
            callback.onFailure(3, msg);
        }
    }

    public void refreshOpenToken(AccountServiceManager accountManager, String appId, final TokenCallback callback)
    {
        // A null manager or callback returns without calling any callback.
        if ((accountManager == null) || (callback == null))
            return;
        Logger.info("SdkTokenUpdater", "refreshOpenToken");
        if (accountManager.isLogin())
        {
            accountManager.fetchAccountInfo(false, appId, null, new AccountInfoListener()
            {
                @Override
                public void onAccountInfoResult(String result)
                {
                    // The result carries the open token, so it is not logged
                    Logger.info("SdkTokenUpdater", "get open token result");
                    SdkTokenUpdater.this.onOpenTokenResult(result, callback);
                }
            });
            accountManager.refreshAccountInfo(false, null);
            return;
        }
        // When the service reports no login, failure code 0 with an empty message is sent at once
        // and nothing is fetched.
        callback.onFailure(0, "");
    }
}
