/*
 * Sends the theme store's payment requests (check user, check bought, create order, check payment,
 * authorize) as Volley POSTs on the app-wide request queue, and reports each outcome through one
 * registered CallBack. The methods share the cached key in ThemeApp.privateKey: startCheckUser
 * stores the server reply in the "sk" SharedPreferences under the openId and reloads the cache,
 * and the other methods reload the cache first whenever it is empty. startCheckBought, and
 * startAuthorize when price >= 0, fall back to startCheckUser with request codes 1 and 2 when no
 * key exists. Every request carries a single form field "p" built by PayUrlUtils, and a fixed tag
 * lets cancelRequestIfNeeded drop pending ones. Results are only delivered after setCallBack has
 * registered a listener.
 */
package com.evmerel.theme.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;
import java.util.Map;

public class PayLoadUtils {
	private static final String TAG = "PayLoadUtils";
	
	/**
	 * Process-wide instance created on the first getInstance call; the context passed to later
	 * calls is ignored.
	 */
	private static PayLoadUtils mInstance = null;
	private Context mContext = null;
	/**
	 * Single listener for every request type; setCallBack replaces it, and while it is null every
	 * result is silently dropped.
	 */
	private CallBack mCallBack = null;

	/**
	 * Each start method reports only through its own group of these methods, and every failure
	 * path ends in exactly one of them unless the callback is null.
	 */
	public interface CallBack {
		void onCheckUserSuccess(int requestCode, String buyType);
		void onCheckUserError(int requestCode, String buyType);
		void onCheckBoughtSuccess();
		void onCheckBoughtFailed();
		void onCheckBoughtVerifyFailed();
		void onCheckBoughtError();
		void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey);
		void onPayOrderPriceError();
		void onPayOrderFailed();
		void onCheckPaymentSuccess();
		void onCheckPaymentFailed();
		void onGetAuthorizeSuccess(String buyType);
		void onGetAuthorizeNoPermission(); 
		void onGetAuthorizeError();  
	}

	public PayLoadUtils(Context context) {
		// The application context is kept rather than the caller's, so the shared instance does
		// not hold on to an Activity.
		mContext = context.getApplicationContext();
	}
	
	/**
	 * Lazily creates the shared instance on first use.
	 */
	public static PayLoadUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PayLoadUtils(context);
		}
		return mInstance;
	}
	
	/**
	 * 检测userid和userkey,请求私钥，并且保存在 ThemeApp.privateKey
	 * @param requestCode 回调时原样返回
	 * @param buyType 当前点击的购买状态
	 */
	public void startCheckUser(int requestCode, final String buyType) {
		PayUrlUtils payUrlUtils = PayUrlUtils.getInstance(mContext);
		
		String url = payUrlUtils.getUri(PayUrlUtils.URI_TYPE_CHECKUSER);
		final String openId = AccountUtils.getOpenId(mContext);
		final String token = AccountUtils.getToken(mContext);
		final int code = requestCode;
		
		String pParameter = payUrlUtils.getCheckUserP(openId, token);

		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// An empty or null body counts as a failure and nothing is stored, so the cached
				// key stays as it was.
				if (response == null || response.equals("")) {
					if (mCallBack != null) {
						mCallBack.onCheckUserError(code, buyType);
					}
					return;
				}
				
				// result privatekey
				SharedPreferences pSp = mContext.getSharedPreferences("sk", 0);
				// The raw response body is stored as the key for this openId; commit writes
				// synchronously, so the value is in place before the next step reads it back.
				SharedPreferences.Editor edit = pSp.edit();
				edit.putString(openId, response);
				edit.commit();

				// Caches the key in memory so later requests can skip the preferences lookup while
				// the value is non-empty.
				ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
				if (mCallBack != null) {
					// The requestCode is echoed unchanged so the caller can tell which flow asked:
					// 1 comes from startCheckBought and 2 from startAuthorize.
					mCallBack.onCheckUserSuccess(code, buyType);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ThemeLog.v(TAG, "startCheckUser onErrorResponse");
				if (mCallBack != null) {
					mCallBack.onCheckUserError(code, buyType);
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls getParams when it builds the POST body; the whole payload travels
				// in the single field "p".
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", pParameter);
				return params;
			}		
		};

		// The tag is what cancelRequestIfNeeded uses to cancel this request while it is still
		// pending.
		ThemeApp.getInstance().addToReqQueue(request, "checkuser_theme");
	}
	
	/**
	 * 检测是否已购买
	 * @param resId  主题包名、字体id
	 * @param themeType  1表示主题 4表示字体
	 */
	public void startCheckBought(String resId, int themeType) {
		// 如果ThemeApp.mPrivateKey为空，需要尝试再次从SharedPreferences获取
		if ("".equals(ThemeApp.privateKey)) {
			// An empty cache may only mean the process restarted, so the stored key is tried
			// before treating it as missing.
			ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
		}
		// 如果经过以上步骤仍然为空，则需要开始验证
		if ("".equals(ThemeApp.privateKey)) {
			// 如果privatekey为空，则需要检测用户
			startCheckUser(1, "free");
			// After starting the user check with code 1 and buyType "free", this call returns
			// without sending a check-bought request or firing any check-bought callback.
			return;
		} else if ("".equals(ThemeApp.privateKey)) {
			ThemeLog.v(TAG, "startCheckBought privatekey is null.");
			if (mCallBack != null) {
				mCallBack.onCheckBoughtError();
			}
			return;
		}
		
		String token = AccountUtils.getToken(mContext);
		final String openId = AccountUtils.getOpenId(mContext);
		// Without an openId the request cannot identify the user, so it ends with
		// onCheckBoughtError before any network work.
		if (openId == null || "".equals(openId)) {
			ThemeLog.v(TAG, "startCheckBought openId null.");
			if (mCallBack != null) {
				mCallBack.onCheckBoughtError();
			}
			return;
		}
		
		PayUrlUtils payUrlUtils = PayUrlUtils.getInstance(mContext);
		String url = payUrlUtils.getUri(PayUrlUtils.URI_TYPE_CHECKBOUGHT);
		
		// An empty URL from PayUrlUtils stops the request here and reports an error instead of
		// posting to nowhere.
		if (url == null || "".equals(url)) {
			ThemeLog.v(TAG, "startCheckBought uri err.");
			if (mCallBack != null) {
				mCallBack.onCheckBoughtError();
			}
			return;
		}
		
		String pParameter = payUrlUtils.getCheckBoughtP(openId, token, resId, themeType);
		
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The body is decoded by the helper before parsing; the raw and decoded text are
				// both logged.
				String decryptStr = VivoSignUtils.vivoDecrypt(response);//解密
				ThemeLog.v(TAG, "startCheckBought result:" + response + "\n decryptStr:" + decryptStr);
				CheckBoughtEntry entry = JsonParseUtils.getCheckBoughtEntry(decryptStr);//解析
				// Checks run in a fixed order: a key-verification failure wins over an invalid
				// entry, which wins over the bought flag, so an entry that is both invalid and
				// failing verification reports onCheckBoughtVerifyFailed.
				if (entry != null) {
					if (entry.skVerifyFail()) {
						if (mCallBack != null) {
							mCallBack.onCheckBoughtVerifyFailed();
						}
					} else if (!entry.isValid()) {
						if (mCallBack != null) {
							mCallBack.onCheckBoughtError();
						}
					} else if (entry.isBought()){
						if (mCallBack != null) {
							mCallBack.onCheckBoughtSuccess();
						}
					} else {
						if (mCallBack != null) {
							mCallBack.onCheckBoughtFailed();
						}
					}
				} else {
					// A response that cannot be parsed is reported as not bought
					// (onCheckBoughtFailed), not as an error.
					if (mCallBack != null) {
						mCallBack.onCheckBoughtFailed();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ThemeLog.v(TAG, "startCheckBought onErrorResponse");
				if (mCallBack != null) {
					mCallBack.onCheckBoughtError();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", pParameter);
				return params;
			}		
		};
		
		ThemeApp.getInstance().addToReqQueue(request, "checkbought_theme");
	}
	
	/**
	 * 获取Vivo订单
	 * @param resId  主题包名、字体id
	 * @param themeType  1表示主题 4表示字体
	 * @param money  价格
	 */
	public void startLoadPayOrder(String resId, int themeType, String name, final int money) {
		// 如果ThemeApp.mPrivateKey为空，需要尝试再次从SharedPreferences获取
		if ("".equals(ThemeApp.privateKey)) {
			ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
		}
		// 如果经过以上步骤仍然为空，则需要开始验证
		if ("".equals(ThemeApp.privateKey)) {
			// Unlike startCheckBought, a missing key does not start a user check here; the order
			// attempt simply fails.
			ThemeLog.v(TAG, "startLoadPayOrder privatekey is null.");
			if (mCallBack != null) {
				mCallBack.onPayOrderFailed();
			}
			return;
		}
		
		String token = AccountUtils.getToken(mContext);
		String openId = AccountUtils.getOpenId(mContext);
		if (openId == null || "".equals(openId)) {
			ThemeLog.v(TAG, "startLoadPayOrder openId null.");
			if (mCallBack != null) {
				mCallBack.onPayOrderFailed();
			}
			return;
		}
		
		PayUrlUtils payUrlUtils = PayUrlUtils.getInstance(mContext);
		String url = payUrlUtils.getUri(PayUrlUtils.URI_TYPE_CREATEORDER);
		
		if (url == null || "".equals(url)) {
			ThemeLog.v(TAG, "startLoadPayOrder uri err.");
			if (mCallBack != null) {
				mCallBack.onPayOrderFailed();
			}
			return;
		}
		
		// The price goes out as its decimal string, so money 300 is sent as "300"; name fills two
		// of the parameters.
		String pParameter = payUrlUtils.getCreateOrderP(openId, token, resId, themeType, name, name, String.valueOf(money));
		
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String decryptStr = VivoSignUtils.vivoDecrypt(response);
				ThemeLog.v(TAG, "startLoadPayOrder result:" + response);

				CreateOrderEntry createOrderEntry = JsonParseUtils.getCreateOrderEntry(decryptStr);
				if (createOrderEntry != null) {
					// A price mismatch is checked before validity, so the caller gets
					// onPayOrderPriceError rather than a generic failure.
					if (createOrderEntry.priceError()) {
						if (mCallBack != null) {
							mCallBack.onPayOrderPriceError();
						}
					} else if (createOrderEntry.isValid()) {
						String cpOrderNumber = createOrderEntry.getCpOrderNumber();
						String orderNumber = createOrderEntry.getOrderNumber();
						String accessKey = createOrderEntry.getAccessKey();
						if (mCallBack != null) {
							// The three order identifiers from the server are handed to the
							// callback, which is needed to start the actual payment and later to
							// call startCheckPayment.
							mCallBack.onPayOrderSuccess(cpOrderNumber, orderNumber, accessKey);
						}
						ThemeLog.v(TAG, "startLoadPayOrder orderNumber:" + orderNumber);
					} else {
						if (mCallBack != null) {
							mCallBack.onPayOrderFailed();
						}
					}
				} else {
					if (mCallBack != null) {
						mCallBack.onPayOrderFailed();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ThemeLog.v(TAG, "startLoadPayOrder onErrorResponse");
				if (mCallBack != null) {
					mCallBack.onPayOrderFailed();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", pParameter);
				return params;
			}		
		};
		
		ThemeApp.getInstance().addToReqQueue(request, "loadorder_theme");
	}
	
	/**
	 * 检测订单支付结果
	 * @param resId  主题包名、字体id
	 * @param themeType  1表示主题 4表示字体
	 * @param orderNumber  vivo订单号
	 * @param cpOrderNumber  cp订单号
	 */
	public void startCheckPayment(String resId, int themeType, String orderNumber, String cpOrderNumber) {
		// 如果ThemeApp.mPrivateKey为空，需要尝试再次从SharedPreferences获取
		if ("".equals(ThemeApp.privateKey)) {
			ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
		}
		// 如果经过以上步骤仍然为空，则需要开始验证
		if ("".equals(ThemeApp.privateKey)) {
			// A missing key ends the payment check with onCheckPaymentFailed; no user check is
			// started.
			if (mCallBack != null) {
				mCallBack.onCheckPaymentFailed();
			}
			return;
		}
		
		String token = AccountUtils.getToken(mContext);
		String openId = AccountUtils.getOpenId(mContext);
		if (openId == null || "".equals(openId)) {
			ThemeLog.v(TAG, "startCheckPayment openId null.");
			if (mCallBack != null) {
				mCallBack.onCheckPaymentFailed();
			}
			return;
		}
		
		PayUrlUtils payUrlUtils = PayUrlUtils.getInstance(mContext);
		String url = payUrlUtils.getUri(PayUrlUtils.URI_TYPE_CHECKPAYMENT);
		
		if (url == null || "".equals(url)) {
			ThemeLog.v(TAG, "startCheckPayment uri err.");
			if (mCallBack != null) {
				mCallBack.onCheckPaymentFailed();
			}
			return;
		}
		
		String pParameter = payUrlUtils.getCheckPaymentP(openId, token, resId, themeType, orderNumber, cpOrderNumber);
		
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String decryptStr = VivoSignUtils.vivoDecrypt(response);
				ThemeLog.v(TAG, "startCheckPayment result:" + response + "\n decryptStr:" + decryptStr);

				CheckPaymentEntry entry = JsonParseUtils.getCheckPaymentEntry(decryptStr);
				if (entry != null) {
					// Success needs both a valid entry and a paid status; any other combination,
					// or an unparsable reply, reports onCheckPaymentFailed.
					if (entry.isValid() && entry.payedSuccess()) {
						if (mCallBack != null) {
							mCallBack.onCheckPaymentSuccess();
						}
					} else {
						if (mCallBack != null) {
							mCallBack.onCheckPaymentFailed();
						}
					}
				} else {
					if (mCallBack != null) {
						mCallBack.onCheckPaymentFailed();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ThemeLog.v(TAG, "startCheckPayment onErrorResponse");
				if (mCallBack != null) {
					mCallBack.onCheckPaymentFailed();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", pParameter);
				return params;
			}		
		};
		
		ThemeApp.getInstance().addToReqQueue(request, "checkpayment_theme");
	}
	
	/**
	 * 授权
	 * @param resId  主题包名、字体名
	 * @param themeType 1表示主题 4表示字体
	 */
	public void startAuthorize(String resId, int themeType, int price, String buyType) {
		// Only type 1 (theme) and type 4 (font) are authorized; any other type returns at once
		// without a callback.
		if (themeType != 1 && themeType != 4) {// 只有主题和字体才需要请求此接口
			return;
		}
		
		String token = AccountUtils.getToken(mContext);
		String openId = AccountUtils.getOpenId(mContext);
		
		// For a negative price the key and openId checks are skipped, so the request is sent even
		// with an empty openId.
		if (price >= 0) {// price小于0时，openId为空也可以请求
			// 如果ThemeApp.mPrivateKey为空，需要尝试再次从SharedPreferences获取
			if ("".equals(ThemeApp.privateKey)) {
				ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
			}
			// 如果经过以上步骤仍然为空，则需要开始验证
			if ("".equals(ThemeApp.privateKey)) {
				// Code 2 with the caller's buyType lets onCheckUserSuccess hand that buyType back
				// so authorization can be retried; no authorize callback fires for this call.
				startCheckUser(2 , buyType);
				return;
			} else if ("".equals(ThemeApp.privateKey)) {
				if (mCallBack != null) {
					mCallBack.onGetAuthorizeError();
				}
				return;
			}
			
			if (openId == null || "".equals(openId)) {
				ThemeLog.v(TAG, "startAuthorize openId null.");
				if (mCallBack != null) {
					mCallBack.onGetAuthorizeError();
				}
				return;
			}
		}
		
		PayUrlUtils payUrlUtils = PayUrlUtils.getInstance(mContext);;
		String url = payUrlUtils.getUri(PayUrlUtils.URI_TYPE_GETAUTHORIZE);
		
		if (url == null || "".equals(url)) {
			ThemeLog.v(TAG, "startAuthorize uri err.");
			if (mCallBack != null) {
				mCallBack.onGetAuthorizeError();
			}
			return;
		}
		
		// Copied into final locals so the anonymous listener can use them after this method
		// returns.
		final String pkg = resId;
		final String buyTypeConstants = buyType;
		String pParameter = payUrlUtils.getAuthorizeP(openId, token, resId, themeType, buyType);
		
		// Only types 1 and 4 reach this line, so 4 maps to "font".
		final String typeValue = (themeType == 1) ? "theme" : "font";
		
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String decryptStr = VivoSignUtils.vivoDecrypt(response);
				ThemeLog.v(TAG, "startAuthorize result:" + response);
				GetAuthorizeEntry entry = JsonParseUtils.getGetAuthorizeEntry(decryptStr);
				
				// authorizeSuccess is checked before noPermission; a null entry or any other
				// status reports onGetAuthorizeError.
				if (entry != null && entry.authorizeSuccess()){
					String rules = entry.getRule();// 授权返回许可
					// The rule returned by the server is passed to KeyUtils together with the
					// resource kind and id, before the success callback runs.
					KeyUtils.createKeyFileIfNeeded(rules, typeValue, pkg);
					if (mCallBack != null) {
						mCallBack.onGetAuthorizeSuccess(buyTypeConstants);
					}
				} else if (entry != null && entry.noPermission()) {
					if (mCallBack != null) {
						mCallBack.onGetAuthorizeNoPermission();
					}
				} else {
					if (mCallBack != null) {
						mCallBack.onGetAuthorizeError();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ThemeLog.v(TAG, "startAuthorize onErrorResponse");
				if (mCallBack != null) {
					mCallBack.onGetAuthorizeError();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", pParameter);
				return params;
			}		
		};
		
		// The URL and payload are saved under a key such as "theme_" plus the package for type 1,
		// before the request is queued, so they are stored even if the request later fails.
		KeyUtils.saveAuthorizeUrl(mContext, typeValue + "_" + pkg, url, pParameter);
		
		ThemeApp.getInstance().addToReqQueue(request, "startauthorize_theme");
	}
	
	/**
	 * Cancels pending requests of all five kinds by tag; Volley does not deliver results for
	 * canceled requests, so no callback fires for them.
	 */
	public void cancelRequestIfNeeded() {
		ThemeApp.getInstance().cancelPendingReq("checkuser_theme");
		ThemeApp.getInstance().cancelPendingReq("checkbought_theme");
		ThemeApp.getInstance().cancelPendingReq("loadorder_theme");
		ThemeApp.getInstance().cancelPendingReq("checkpayment_theme");
		ThemeApp.getInstance().cancelPendingReq("startauthorize_theme");
	}
	
	/**
	 * Replaces any earlier listener; passing null stops all result delivery.
	 */
	public void setCallBack(CallBack cb) {
		mCallBack = cb;
	}
}
