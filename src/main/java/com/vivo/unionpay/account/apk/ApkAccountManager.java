/*
 * Brokers logins for client packages through the device account service, as a process-wide
 * singleton. init must run first: it creates the maps, binds the account manager, registers the
 * update listener and loads the current account if one is already signed in. login stores an app
 * id and a callback per client package. It then either asks ApkTokenUpdater for an open token at
 * once or opens the account login page. The update listener reacts when login state flips,
 * retrying the token request for every package whose callback is still pending; callbacks are
 * removed once a package succeeds, fails for good or cancels.
 */
package com.vivo.unionpay.account.apk;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.vivo.unionpay.account.common.callback.LoginCallback;
import com.vivo.unionpay.account.common.callback.OpenTokenCallback;
import com.vivo.unionpay.account.common.model.AccountInfo;
import com.vivo.unionpay.utils.LogUtils;
import com.vivo.unionpay.utils.PackageUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * apk账号管理类，提供给apk的开发者登陆
 */
public class ApkAccountManager {

    private final static String TAG = "ApkAccountManager";

    /**
     * Joined with the client package to tag where the login came from, e.g. "com.example.game"
     * gives "VivoUnionApk_Game_com.example.game".
     */
    private static final String FROM_DETAIL_PREFIX = "VivoUnionApk_Game_";
    private static final String LOGIN_PAGE = "2";
    private static final String ACCOUNT_PKG_NAME = "com.evmerel.account";
    private static ApkAccountManager sManagerInstance;
    BBKAccountManager mAccountManager;
    private ApkTokenUpdater mTokenUpdater;
    /**
     * Client package to AccountInfo; token results and account changes update the entries held
     * here.
     */
    Map mCpAccounts;
    private Map mCpAppId;
    /**
     * Pending LoginCallbacks by client package; an entry stays until success, a non-token failure
     * or cancel, which is what lets onAccountChanged retry it.
     */
    Map mCallbacks;
    Context mAppContext;

    /**
     * Non-null only after initAccount and until logout; isVivoLogin checks this field, not the
     * account manager.
     */
    AccountInfo mVivoAccount;

    public static synchronized ApkAccountManager getInstance() {
        if (sManagerInstance == null) {
            sManagerInstance = new ApkAccountManager();
        }
        return sManagerInstance;
    }

    private ApkAccountManager() {
    }

    /**
     * Keeps the Application itself as mAppContext, while the account manager receives its
     * application context.
     */
    public void init(Application context) {
        mAccountManager = BBKAccountManager.getInstance(context.getApplicationContext());
        mAccountManager.registBBKAccountsUpdateListener(mAccountUpdateListener);
        mTokenUpdater = new ApkTokenUpdater();
        mCpAccounts = new HashMap<String, AccountInfo>();
        mCpAppId = new HashMap<String, String>();
        mCallbacks = new HashMap<String, LoginCallback>();
        mAppContext = context;
        // The update listener only reacts to changes, so an account already signed in at startup
        // has to be loaded here.
        if (mAccountManager.isLogin()) {
            initAccount();
        }
    }

    public AccountInfo getAccountInfo(String clientPkg) {
        return (AccountInfo) mCpAccounts.get(clientPkg);
    }

    public boolean isVivoLogin() {
        return mVivoAccount != null;
    }

    /**
     * Bad input is only logged, and the callback is never called; a second login for the same
     * package replaces its app id and callback.
     */
    public void login(Activity activity, String appId, String clientPkg, LoginCallback callback) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(clientPkg) || callback == null) {
            LogUtils.error(TAG, "login params error");
            return;
        }

        mCpAppId.put(clientPkg, appId);
        mCallbacks.put(clientPkg, callback);

        if (isVivoLogin()) {
            updateOpenToken(clientPkg);
        } else {
            toVivoAccount(activity, clientPkg);
        }

    }

    /**
     * The token is not requested here; it follows when the update listener sees the login state
     * turn on.
     */
    public void toVivoAccount(Activity activity, String clientPkg) {

        mAccountManager.accountLogin(activity.getPackageName(), FROM_DETAIL_PREFIX + clientPkg, LOGIN_PAGE, activity);
        LoginCallback callback = (LoginCallback) mCallbacks.get(clientPkg);
        if (callback != null) {
            callback.onStartVivoLogin();
        }
    }

    /**
     * Only the callback is dropped; the stored app id stays in mCpAppId.
     */
    public void onLoginCancel(String clientPkg) {
        mCallbacks.remove(clientPkg);
    }

    final void initAccount() {
        mVivoAccount = new AccountInfo();
        mVivoAccount.setOpenId(mAccountManager.getOpenid());
        mVivoAccount.setSk(mAccountManager.getSk());
        mVivoAccount.setVivoToken(mAccountManager.getvivoToken());
    }

    public String getOpenId() {
        return mAccountManager.getOpenid();
    }

    public String getToken() {
        return mAccountManager.getvivoToken();
    }

    /**
     * Without a stored app id this returns quietly and leaves any pending callback in place.
     */
    public void updateOpenToken(final String clientPkg) {
        String appId = (String) mCpAppId.get(clientPkg);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(clientPkg)) {
            LogUtils.info(TAG, "appId or clientPkg is null");
            return;
        }
        mTokenUpdater.refreshOpenToken(mAccountManager, appId, new OpenTokenCallback() {
            public void onSuccess(String partnerOpenid, String openToken) {
                LogUtils.debug(TAG, "onSuccess, get open token success");
                AccountInfo accountInfo = (AccountInfo) mCpAccounts.get(clientPkg);
                LoginCallback callback = (LoginCallback) mCallbacks.get(clientPkg);
                if (accountInfo != null) {
                    accountInfo.setPartnerOpenId(partnerOpenid);
                    accountInfo.setOpenToken(openToken);
                }

                if (callback != null) {
                    callback.onLoginSuccess(partnerOpenid, openToken);
                    mCallbacks.remove(clientPkg);
                }
            }

            public void onFailure(int code, String message) {
                LogUtils.info(TAG, "onFailure, get open token failure, code = " + code + ", msg = " + message);
                LoginCallback callback = (LoginCallback) mCallbacks.get(clientPkg);
                if (callback != null) {
                    // Code 2, which ApkTokenUpdater sends for a 441 stat, keeps the callback so a
                    // later account change can retry it; any other code reports 4 and drops it.
                    if (code == 2) {
                        callback.onTokenInvalid(isLowVersionAccount(mAppContext));
                    } else {
                        callback.onLoginFailed(4);
                        mCallbacks.remove(clientPkg);
                    }
                }
            }
        });
    }

    /**
     * Stored accounts are refreshed before the retries, so token results land on current account
     * data.
     */
    final void onAccountChanged() {
        refreshCpAccounts();
        for (String clientPkg: (Set<String>)mCallbacks.keySet()) {
            updateOpenToken(clientPkg);
        }
    }

    private void refreshCpAccounts() {
        String newOpenId = mAccountManager.getOpenid();
        String newVivoToken = mAccountManager.getvivoToken();
        String newSk = mAccountManager.getSk();
        for (AccountInfo accountInfo: (Collection<AccountInfo>)mCpAccounts.values()) {
            accountInfo.setOpenId(newOpenId);
            accountInfo.setSk(newSk);
            accountInfo.setVivoToken(newVivoToken);
        }
    }

    /**
     * Acts only on a change of login state: logout clears mVivoAccount but keeps pending
     * callbacks, while login reloads the account and retries them.
     */
    private OnBBKAccountsUpdateListener mAccountUpdateListener = new OnBBKAccountsUpdateListener() {
        public void onAccountsUpdated(Account[] accounts) {
            boolean isVivoLoginNow = mAccountManager.isLogin();
            if (isVivoLogin() != isVivoLoginNow) {
                LogUtils.info(TAG, "login state changed");
                if (!isVivoLoginNow) {
                    mVivoAccount = null;
                } else {
                    initAccount();
                    onAccountChanged();
                }
            }
        }
    };

    /**
     * "1.5" or "2.0" give true; "2.0.1", "2.1" or an empty or missing version name give false.
     */
    final boolean isLowVersionAccount(Context context) {
        String versionName = PackageUtils.getVersionName(context, ACCOUNT_PKG_NAME);
        return !TextUtils.isEmpty(versionName) && (versionName.startsWith("1.") || versionName.equals("2.0"));
    }
}
