/*
 * Fetches an open token for an app id from the account manager and turns the JSON reply into an
 * OpenTokenCallback result. Each request registers its own result listener, which removes itself
 * on the first reply before handing the JSON to onOpenTokenResult. A non-empty partnerOpenid means
 * success, a stat of 441 becomes failure code 2, and anything else, including unparsable JSON,
 * becomes failure code 3.
 */
package com.vivo.unionpay.account.apk;

import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnOpentokenResultListener;
import com.vivo.unionpay.account.common.callback.OpenTokenCallback;
import com.vivo.unionpay.utils.JsonUtils;
import com.vivo.unionpay.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkTokenUpdater {

    private static final String TAG = "ApkTokenUpdater";

    /**
     * The listener is added before the request is sent and unregisters itself on its first result,
     * so each call handles one reply.
     */
    public void refreshOpenToken(final BBKAccountManager manager, String appId, final OpenTokenCallback callback) {
        manager.registerOnOpentokenResultListener(new OnOpentokenResultListener() {
            public void onOpentokenResult(String json) {
                LogUtils.info(TAG, "get open token result");
                manager.unRegisterOnOpentokenResultListener(this);
                onOpenTokenResult(json, callback);
            }
        });

        manager.getAccountInfoForOpentoken(false, null, appId);
    }

    final void onOpenTokenResult(String json, OpenTokenCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A non-empty partnerOpenid alone decides success, whatever stat says; openToken is
            // passed on as read.
            if (!TextUtils.isEmpty(JsonUtils.getString(jsonObject, "partnerOpenid"))) {
                callback.onSuccess(JsonUtils.getString(jsonObject, "partnerOpenid"), JsonUtils.getString(jsonObject, "openToken"));
            } else if (JsonUtils.getInt(jsonObject, "stat") == 441) {
                LogUtils.info(TAG, "token invalid");
                callback.onFailure(2, JsonUtils.getString(jsonObject, "msg"));
            } else {
                callback.onFailure(3, JsonUtils.getString(jsonObject, "msg"));
            }
        } catch (JSONException e) {
            // The raw response may carry open tokens, so it is not logged.
            LogUtils.error(TAG, "parse account info error");
            // A parse error is reported with the same code 3 as any other failed reply.
            callback.onFailure(3, e.getMessage());
        }
    }
}
