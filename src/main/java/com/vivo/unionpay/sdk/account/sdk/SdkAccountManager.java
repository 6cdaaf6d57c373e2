/*
 * Tracks one game's login: a single appId, the client package taken from the init context, and at
 * most one waiting LoginCallback. If the service is already logged in, login fetches an open token
 * at once. Otherwise it clears mAccountInfo, registers mAccountListener and opens the login page,
 * and the listener fetches the token once the service reports a login. Token results fill
 * mAccountInfo, which isLogin and getUid read. init must succeed before the other methods, since
 * mAccountManager is set only there.
 */
package com.vivo.unionpay.sdk.account.sdk;

import account.client.core.api.AccountServiceManager;
import account.client.core.api.AccountUpdateListener;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionpay.util.Logger;
import com.vivo.unionpay.sdk.account.common.callback.LoginCallback;
import com.vivo.unionpay.sdk.account.common.callback.TokenCallback;
import com.vivo.unionpay.sdk.account.common.bean.AccountInfo;

public class SdkAccountManager {
    private static final String FROM_DETAIL_PREFIX = "VivoUnionSdk_Game_";
    private static final String LOGIN_PAGE = "2";
    private static final String TAG = "SdkAccountManager";
    private static SdkAccountManager sManagerInstance;
    private AccountInfo mAccountInfo;
    private AccountServiceManager mAccountManager;
    /**
     * Compares the service state with isLogin, which reads mAccountInfo, so a service login with
     * no token yet still counts as a change. After each change the listener unregisters and
     * registers itself again.
     */
    private AccountUpdateListener mAccountListener = new AccountUpdateListener()
    {
        @Override
        public void onAccountsUpdated(Account[] accounts)
        {
            boolean login = SdkAccountManager.this.mAccountManager.isLogin();
            if (SdkAccountManager.this.isLogin() == login)
                return;
            Logger.info("SdkAccountManager", "account state changed | isLogin = " + login);
            if (!login)
                SdkAccountManager.this.mAccountInfo = null;
            else
                SdkAccountManager.this.updateOpenToken();
            SdkAccountManager.this.mAccountManager.unregisterListener(this);
            SdkAccountManager.this.mAccountManager.registerListener(this, false);
        }
    };
    private String mAppId;
    private String mClientPkg;
    private Context mContext;
    private LoginCallback mLoginCallback;
    private SdkTokenUpdater mTokenUpdater;

    private SdkAccountManager()
    {
    }

    public static synchronized SdkAccountManager getInstance()
    {
        if (sManagerInstance == null)
            sManagerInstance = new SdkAccountManager();
        return sManagerInstance;
    }

    public int getAccountVersion()
    {
        return this.mAccountManager.getAccountVersion();
    }

    public String getUid()
    {
        if (this.mAccountInfo != null)
            return this.mAccountInfo.getOpenId();
        // Returns an empty string, not null, while no token has been obtained.
        return "";
    }

    public void init(Context context, String appId)
    {
        // A second init is ignored, so the first appId and package stay in effect. A null context
        // or empty appId leaves the manager uninitialized.
        if ((this.mAccountManager != null) || (context == null) || (TextUtils.isEmpty(appId)))
            return;
        this.mContext = context.getApplicationContext();
        this.mAccountManager = AccountServiceManager.getInstance();
        this.mAccountManager.init(this.mContext);
        AccountServiceManager.setDebugMode(false);
        this.mAppId = appId;
        this.mClientPkg = context.getPackageName();
        this.mTokenUpdater = new SdkTokenUpdater();
    }

    public boolean isLogin()
    {
        return this.mAccountInfo != null;
    }

    public boolean isVivoLogin()
    {
        return this.mAccountManager.isLogin();
    }

    public void login(Activity activity, LoginCallback loginCallback)
    {
        Logger.info("SdkAccountManager", "sdk account login; isLogin=" + this.mAccountManager.isLogin());
        this.mLoginCallback = loginCallback;
        if (this.mAccountManager.isLogin())
        {
            updateOpenToken();
            return;
        }
        // Clearing first makes the listener's comparison see logged out, so the coming service
        // login counts as a change.
        this.mAccountInfo = null;
        this.mAccountManager.registerListener(this.mAccountListener, false);
        toVivoAccount(activity);
    }

    /**
     * Sets the login state from an outside login without calling the stored callback.
     */
    public void onApkLogin(String openId, String openToken)
    {
        this.mAccountInfo = new AccountInfo();
        this.mAccountInfo.setUid(openId);
        this.mAccountInfo.setToken(openToken);
    }

    public void onLoginCancel()
    {
        this.mLoginCallback = null;
    }

    public void toVivoAccount(Activity activity)
    {
        // With no pending login, meaning before login or after onLoginCancel, the page is not
        // opened.
        if (this.mLoginCallback == null)
            return;
        this.mAccountManager.startSdkLogin(this.mClientPkg, "VivoUnionSdk_Game_" + this.mClientPkg, "2", activity);
        this.mLoginCallback.onLoginStarted();
    }

    public void updateOpenToken()
    {
        this.mTokenUpdater.refreshOpenToken(this.mAccountManager, this.mAppId, new TokenCallback()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                Logger.info("SdkAccountManager", "code = " + code + ", msg = " + msg);
                if (SdkAccountManager.this.mLoginCallback != null)
                {
                    // Code 2 keeps mLoginCallback so a later success can still be delivered. Other
                    // codes are reported as 102 and clear it.
                    if (code == 2)
                    {
                        SdkAccountManager.this.mLoginCallback.onTokenInvalid(false);
                        return;
                    }
                    SdkAccountManager.this.mLoginCallback.onLoginFailed(102);
                    SdkAccountManager.this.mLoginCallback = null;
                }
            }

            @Override
            public void onSuccess(String openId, String openToken)
            {
                // mAccountInfo is replaced on every success, even when no callback is waiting.
                SdkAccountManager.this.mAccountInfo = new AccountInfo();
                SdkAccountManager.this.mAccountInfo.setUid(openId);
                SdkAccountManager.this.mAccountInfo.setToken(openToken);
                if (SdkAccountManager.this.mLoginCallback != null)
                {
                    SdkAccountManager.this.mLoginCallback.onLoginSuccess(openId, openToken);
                    SdkAccountManager.this.mLoginCallback = null;
                }
            }
        });
    }
}
