/*
 * A singleton that keeps the SDK's own login state, as an AccountInfo, on top of the system
 * BBKAccountManager. login either fetches an open token at once through SdkTokenUpdater when the
 * system account is signed in, or clears the cached info, listens for account changes and opens
 * the account login page. The pending LoginCallback is kept in mLoginCallback until a success, a
 * failure other than code 2, or onLoginCancel clears it. init must succeed first, because the
 * other methods use mAccountManager and mTokenUpdater without checks.
 */
package com.vivo.unionpay.account.sdk;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.vivo.unionpay.account.common.callback.LoginCallback;
import com.vivo.unionpay.account.common.callback.OpenTokenCallback;
import com.vivo.unionpay.account.common.model.AccountInfo;
import com.vivo.unionpay.utils.Logger;

public class SdkAccountManager {
	private static final String TAG = "SdkAccountManager";
	private static SdkAccountManager sManagerInstance;
	private static final String LOGIN_PAGE = "2";
	private static final String FROM_DETAIL_PREFIX = "VivoUnionSdk_Game_";
	private String mAppId;
	private Context mContext;
	private SdkTokenUpdater mTokenUpdater;
	LoginCallback mLoginCallback;
	AccountInfo mAccountInfo;
	BBKAccountManager mAccountManager;
	private String mClientPkg;
	/**
	 * Acts only when the system account state differs from the cached SDK state: it clears the
	 * info on logout or fetches a token on login, then unregisters itself. While the states still
	 * match, it stays registered.
	 */
	private OnBBKAccountsUpdateListener mAccountListener = new OnBBKAccountsUpdateListener() {

		@Override
		public void onAccountsUpdated(Account[] accounts) {
			boolean isAccountLogin = mAccountManager.isLogin();
			if (isLogin() != isAccountLogin) {
				Logger.info(TAG, "account state changed | isLogin = " + isAccountLogin);
				if (!isAccountLogin) {
					mAccountInfo = null;
				} else {
					updateOpenToken();
				}
				mAccountManager.unRegistBBKAccountsUpdateListener(this);
			}
		}
	};

	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized SdkAccountManager getInstance() {
		if (sManagerInstance == null) {
			sManagerInstance = new SdkAccountManager();
		}
		return sManagerInstance;
	}

	private SdkAccountManager() {
	}

	public void init(Context context, String appId) {
		// Only the first call with a non-null context and a non-empty appId takes effect; later
		// calls are ignored. The application context is kept so that no Activity is held by the
		// singleton.
		if (mAccountManager == null && context != null && !TextUtils.isEmpty(appId)) {
			mContext = context.getApplicationContext();
			mAccountManager = BBKAccountManager.getInstance(mContext);
			mAppId = appId;
			mClientPkg = context.getPackageName();
			mTokenUpdater = new SdkTokenUpdater();
		}

	}

	public void login(Activity activity, LoginCallback loginCallback) {
		Logger.info(TAG, "sdk account login; isLogin=" + mAccountManager.isLogin());
		mLoginCallback = loginCallback;
		// If the system account is already signed in, only the token fetch is needed. Otherwise
		// the listener is registered before the login page opens so that the sign-in is not
		// missed.
		if (mAccountManager.isLogin()) {
			updateOpenToken();
		} else {
			mAccountInfo = null;
			mAccountManager.registBBKAccountsUpdateListener(mAccountListener);
			toVivoAccount(activity);
		}

	}

	public void toVivoAccount(Activity activity) {
		// With no pending callback, for example after onLoginCancel, no login page is opened and
		// onLoginStart is not sent.
		if (mLoginCallback != null) {
			mAccountManager.accountLoginForExternalApp(mClientPkg, FROM_DETAIL_PREFIX + mClientPkg, LOGIN_PAGE, activity);
			mLoginCallback.onLoginStart();
		}
	}
	
	public void onLoginCancel() {
		mLoginCallback = null;
	}

	public String getUid() {
		// Returns an empty string, not null, when there is no cached account.
		return mAccountInfo != null ? mAccountInfo.getOpenId() : "";
	}

	/**
	 * Sets the cached account directly, so isLogin becomes true without any callback firing.
	 */
	public void onApkLogin(String openId, String openToken) {
		mAccountInfo = new AccountInfo();
		mAccountInfo.setOpenId(openId);
		mAccountInfo.setOpenToken(openToken);
	}

	/**
	 * Reflects the SDK's cached info, while isVivoLogin asks the system account. The listener
	 * relies on the two being able to differ.
	 */
	public boolean isLogin() {
		return mAccountInfo != null;
	}

	public boolean isVivoLogin() {
		return mAccountManager.isLogin();
	}

	public void updateOpenToken() {
		mTokenUpdater.refreshOpenToken(mAccountManager, mAppId, new OpenTokenCallback() {
			
			@Override
			public void onSuccess(String openId, String openToken) {
				mAccountInfo = new AccountInfo();
				mAccountInfo.setOpenId(openId);
				mAccountInfo.setOpenToken(openToken);
				// The callback is notified once and then cleared, so a later token refresh does
				// not report a second success.
				if (mLoginCallback != null) {
					mLoginCallback.onLoginSuccess(openId, openToken);
					mLoginCallback = null;
				}
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				Logger.info(TAG, "code = " + errorCode + ", msg = " + msg);
				if (mLoginCallback != null) {
					// 2: token invalid, the callback stays registered
					if (errorCode == 2) {
						mLoginCallback.onLoginFailure(false);
					} else {
						// Codes 0 (not signed in) and 3 (bad status or parse error) from
						// SdkTokenUpdater both end here as error 102, and the callback is dropped.
						mLoginCallback.onLoginError(102);
						mLoginCallback = null;
					}
					
				}
			}
		});
	}
	
	public int getAccountVersion() {
		return mAccountManager.getVersion(mContext);
	}
}
