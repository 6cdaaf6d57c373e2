/*
 * Keeps one shared login state for several client packages on top of AccountServiceManager, with a
 * LoginCallback and appId stored per package. init sets up the service, registers
 * mAccountUpdateListener and, if the service already reports a login, copies its fields into
 * mVivoAccount. login either asks ApkTokenUpdater for an open token right away or first opens the
 * service's login page, and the token result goes back to that package's callback, which is
 * dropped once it has a final answer. When the listener sees the service go from logged out to
 * logged in, every package still waiting gets its token fetched. init must run before any other
 * instance method, since the service and the maps are assigned only there.
 */
package com.vivo.unionpay.sdk.account.apk;

import account.client.core.api.AccountServiceManager;
import account.client.core.api.AccountUpdateListener;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionpay.util.Logger;
import com.vivo.unionpay.util.PackageUtils;
import com.vivo.unionpay.sdk.account.common.callback.LoginCallback;
import com.vivo.unionpay.sdk.account.common.callback.TokenCallback;
import com.vivo.unionpay.sdk.account.common.bean.AccountInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApkAccountManager
{
    private static final String ACCOUNT_PKG_NAME = "com.evmerel.account";
    private static final String FROM_DETAIL_PREFIX = "VivoUnionApk_Game_";
    private static final String LOGIN_PAGE = "2";
    private static final String TAG = "ApkAccountManager";
    private static ApkAccountManager sManagerInstance;
    private AccountServiceManager mAccountManager;
    /**
     * Reacts only when the service's login state differs from isVivoLogin, so updates with no
     * state change do nothing. On logout it clears mVivoAccount but keeps the waiting callbacks.
     * On login it rebuilds mVivoAccount before notifying.
     */
    private AccountUpdateListener mAccountUpdateListener = new AccountUpdateListener()
    {
        @Override
        public void onAccountsUpdated(Account[] accounts)
        {
            boolean login = ApkAccountManager.this.mAccountManager.isLogin();
            if (ApkAccountManager.this.isVivoLogin() == login)
                return;
            Logger.info("ApkAccountManager", "login state changed");
            if (!login)
            {
                ApkAccountManager.this.mVivoAccount = null;
                return;
            }
            ApkAccountManager.this.initAccount();
            ApkAccountManager.this.onAccountChanged();
        }
    };
    private Context mAppContext;
    /**
     * Callbacks still waiting for a result, keyed by client package. An entry is removed on
     * success, on a failure other than code 2, or on onLoginCancel, and a second login for the
     * same package replaces the first.
     */
    private Map<String, LoginCallback> mCallbacks;
    private Map<String, AccountInfo> mCpAccounts;
    /**
     * The appId given to login for each client package. Entries are never removed, so a later
     * updateOpenToken for that package reuses the last appId.
     */
    private Map<String, String> mCpAppId;
    private ApkTokenUpdater mTokenUpdater;
    private AccountInfo mVivoAccount;

    private ApkAccountManager()
    {
    }

    public static synchronized ApkAccountManager getInstance()
    {
        if (sManagerInstance == null)
            sManagerInstance = new ApkAccountManager();
        return sManagerInstance;
    }

    private void initAccount()
    {
        this.mVivoAccount = new AccountInfo();
        this.mVivoAccount.setOpenId(this.mAccountManager.getOpenId());
        this.mVivoAccount.setUserName(this.mAccountManager.getUserName());
        this.mVivoAccount.setLoginToken(this.mAccountManager.getToken());
        this.mVivoAccount.setEmail(this.mAccountManager.getEmail());
        this.mVivoAccount.setPhone(this.mAccountManager.getPhoneNum());
    }

    /**
     * True only for version names that start with "1." or equal "2.0". For example, "1.9.3" and
     * "2.0" give true, "2.0.1" and "2.1" give false, and an empty or missing name gives false.
     */
    private boolean isLowVersionAccount(Context context)
    {
        String versionName = PackageUtils.getVersionName(context, "com.evmerel.account");
        if (TextUtils.isEmpty(versionName))
            return false;
        if ((versionName.startsWith("1.")) || (versionName.equals("2.0")))
            return true;
        return false;
    }

    private void onAccountChanged()
    {
        // The stored per-package accounts get the new openId, user name and login token before any
        // token request starts.
        refreshCpAccounts();
        Iterator<String> iterator = this.mCallbacks.keySet().iterator();
        while (iterator.hasNext())
            updateOpenToken(iterator.next());
    }

    private void refreshCpAccounts()
    {
        String openId = this.mAccountManager.getOpenId();
        String token = this.mAccountManager.getToken();
        String userName = this.mAccountManager.getUserName();
        Iterator<AccountInfo> iterator = this.mCpAccounts.values().iterator();
        while (iterator.hasNext())
        {
            AccountInfo accountInfo = iterator.next();
            accountInfo.setOpenId(openId);
            accountInfo.setUserName(userName);
            accountInfo.setLoginToken(token);
        }
    }

    public AccountInfo getAccountInfo(String clientPkg)
    {
        return this.mCpAccounts.get(clientPkg);
    }

    public String getEmail()
    {
        return this.mAccountManager.getEmail();
    }

    public String getOpenId()
    {
        return this.mAccountManager.getOpenId();
    }

    public String getPhoneNum()
    {
        return this.mAccountManager.getPhoneNum();
    }

    public String getToken()
    {
        return this.mAccountManager.getToken();
    }

    public AccountInfo getVivoAccount()
    {
        return this.mVivoAccount;
    }

    public void init(Application application)
    {
        this.mAccountManager = AccountServiceManager.getInstance();
        this.mAccountManager.init(application.getApplicationContext());
        this.mAccountManager.registerListener(this.mAccountUpdateListener, false);
        AccountServiceManager.setDebugMode(false);
        this.mTokenUpdater = new ApkTokenUpdater();
        this.mCpAccounts = new HashMap<>();
        this.mCpAppId = new HashMap<>();
        this.mCallbacks = new HashMap<>();
        this.mAppContext = application;
        if (this.mAccountManager.isLogin())
            initAccount();
    }

    public boolean isVivoLogin()
    {
        return this.mVivoAccount != null;
    }

    public void login(Activity activity, String appId, String clientPkg, LoginCallback callback)
    {
        // Any null or empty argument ends the call with only a log line; the callback is not told.
        if ((activity == null) || (TextUtils.isEmpty(appId)) || (TextUtils.isEmpty(clientPkg)) || (callback == null))
        {
            Logger.error("ApkAccountManager", "login params error");
            return;
        }
        this.mCpAppId.put(clientPkg, appId);
        this.mCallbacks.put(clientPkg, callback);
        if (isVivoLogin())
        {
            updateOpenToken(clientPkg);
            return;
        }
        toVivoAccount(activity, clientPkg);
    }

    public void onLoginCancel(String clientPkg)
    {
        this.mCallbacks.remove(clientPkg);
    }

    public void toVivoAccount(Activity activity, String clientPkg)
    {
        // The from-detail text is the prefix plus the client package, so package "a.b" gives
        // "VivoUnionApk_Game_a.b". onLoginStarted fires as soon as the page is requested, and the
        // login itself is seen later by mAccountUpdateListener.
        this.mAccountManager.startApkLogin(activity.getPackageName(), "VivoUnionApk_Game_" + clientPkg, "2", activity);
        LoginCallback callback = this.mCallbacks.get(clientPkg);
        if (callback != null)
            callback.onLoginStarted();
    }

    public void updateOpenToken(final String clientPkg)
    {
        String appId = this.mCpAppId.get(clientPkg);
        // An appId exists only for packages that went through login; for any other package nothing
        // is requested and no callback is called.
        if ((TextUtils.isEmpty(appId)) || (TextUtils.isEmpty(clientPkg)))
        {
            Logger.info("ApkAccountManager", "appId or clientPkg is null");
            return;
        }
        this.mTokenUpdater.refreshOpenToken(this.mAccountManager, appId, new TokenCallback()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                Logger.info("ApkAccountManager", "onFailure, get open token failure, code = " + code + ", msg = " + msg);
                LoginCallback callback = ApkAccountManager.this.mCallbacks.get(clientPkg);
                if (callback != null)
                {
                    // Code 2 keeps the callback registered so a later attempt can still deliver a
                    // result, and tells it whether the installed account package has a low
                    // version.
                    if (code == 2)
                    {
                        boolean lowVersion = ApkAccountManager.this.isLowVersionAccount(ApkAccountManager.this.mAppContext);
                        callback.onTokenInvalid(lowVersion);
                    }
                    else
                    {
                        // Any other failure code is reported as 4 and ends this package's login.
                        callback.onLoginFailed(4);
                        ApkAccountManager.this.mCallbacks.remove(clientPkg);
                    }
                }
            }

            @Override
            public void onSuccess(String openId, String openToken)
            {
                Logger.info("ApkAccountManager", "onSuccess, get open token success");
                AccountInfo accountInfo = ApkAccountManager.this.mCpAccounts.get(clientPkg);
                LoginCallback callback = ApkAccountManager.this.mCallbacks.get(clientPkg);
                // The stored account, if there is one, takes the open id as uid and the open token
                // as token, even when no callback is waiting.
                if (accountInfo != null)
                {
                    accountInfo.setUid(openId);
                    accountInfo.setToken(openToken);
                }
                if (callback != null)
                {
                    callback.onLoginSuccess(openId, openToken);
                    ApkAccountManager.this.mCallbacks.remove(clientPkg);
                }
            }
        });
    }
}
