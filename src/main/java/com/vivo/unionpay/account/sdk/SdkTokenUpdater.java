/*
 * Requests account info for an appId from BBKAccountManager and turns the JSON reply into an
 * OpenTokenCallback result. A one-shot listener receives the reply and passes it to
 * onOpenTokenResult. The failure codes are 0 when not signed in, 2 for status 441, and 3 for any
 * other status or a parse error. If the manager or the callback is null, nothing happens and the
 * callback is never called.
 */
package com.vivo.unionpay.account.sdk;

import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.vivo.unionpay.account.common.callback.OpenTokenCallback;
import com.vivo.unionpay.utils.JsonUtils;
import com.vivo.unionpay.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkTokenUpdater {
	private static final String TAG = "ApkTokenUpdater";
	public void refreshOpenToken(final BBKAccountManager accountManager, final String appId,
			final OpenTokenCallback callback) {

		if (null != accountManager && null != callback) {

			Logger.info(TAG, "refreshOpenToken");

			if (accountManager.isLogin()) {

				// Registered before the request is sent so that the reply can't arrive unheard,
				// and removed after the first result so that each request is answered once.
				OnAccountInfoRemouteResultListener listener = new OnAccountInfoRemouteResultListener() {
					@Override
					public void onAccountInfoResult(String result) {
						Logger.info(TAG, "get open token result");
						onOpenTokenResult(result, callback);
						accountManager.unRegistonAccountInfoRemouteResultListeners(this);
					}
				};
				accountManager.registeonAccountInfoRemouteResultListeners(listener);
				accountManager.getAccountInfoForExternalApp(false, null, appId, accountManager.getSignKey());

			} else {

				// 没登录直接返回
				callback.onFailure(0, "");
			}
		}
	}

	final void onOpenTokenResult(String result, OpenTokenCallback callback) {

		try {
			JSONObject jobj = new JSONObject(result);

			// A non-empty partnerOpenid alone decides success; openToken is passed on as read,
			// without a check.
			if (!TextUtils.isEmpty(JsonUtils.getString(jobj, "partnerOpenid"))) {

				callback.onSuccess(JsonUtils.getString(jobj, "partnerOpenid"),
						JsonUtils.getString(jobj, "openToken"));
				return;
			} else {
				int statusCode = JsonUtils.getInt(jobj, "stat");
				// For example, a reply without partnerOpenid and with stat 441 gives onFailure(2,
				// msg), which SdkAccountManager treats as keeping its callback.
				if (statusCode == 441) {
					// token失效
					Logger.info(TAG, "token invalid");
					callback.onFailure(2, JsonUtils.getString(jobj, "msg"));
				} else {
					callback.onFailure(3, JsonUtils.getString(jobj, "msg"));
				}
			}
		} catch (JSONException e) {
			Logger.error(TAG, "parse account info error" + result);
			// A reply that isn't valid JSON is reported as code 3 with the parser's message.
			callback.onFailure(3, e.getMessage());
		}
	}
}
