/*
 * Wraps the BBKAccountManager singleton to check login state, start logins and track the openId.
 * Creating the first AccountManager reads WebViewSdk.peekInstance().context, so the WebViewSdk
 * must already exist with its context set. The static isLogin and login use the static
 * accountManager field, which only that constructor fills; this is why login calls getInstance
 * first. accountListener keeps openId in step with the login state and then notifies the single
 * registered callback.
 */
package com.vivo.webviewsdk.account;

import android.accounts.Account;
import android.app.Activity;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.vivo.webviewsdk.WebViewSdk;
import com.vivo.webviewsdk.util.LogUtils;

public class AccountManager {

    private final String tag = "AccountManager";
    private static AccountManager instance;
    public String openId = "";
    public static BBKAccountManager accountManager;
    public AccountCallback callback;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private AccountManager() {
        accountManager =BBKAccountManager.getInstance(WebViewSdk.peekInstance().context);

    }

    public static BBKAccountManager getAccountManager(){
        return accountManager;
    }
    /**
     * @brief 判断vivo账户是否登录
     */
    public static boolean  isLogin() {
        // Needs accountManager to be set, and only the first getInstance call sets it.
        boolean islogin = accountManager.isLogin();
        return islogin;
    }

    public static void login(Activity activity) {
        getInstance();
        accountManager.accountLogin(activity.getPackageName(), "mirafen_homepage", "1", activity);
    }

    public interface AccountCallback {
        void onAccountChanged();

    }

    public OnBBKAccountsUpdateListener accountListener = new OnBBKAccountsUpdateListener() {
        @Override
        public void onAccountsUpdated(Account[] accounts) {
            LogUtils.debug(tag, "onAccountsUpdated,isLogin:" + accountManager.isLogin());
            // On logout openId is reset to an empty string, which getOpenId in the JS bridge
            // treats as no cached value.
            if (accountManager.isLogin()) {
                openId = AccountManager.getInstance().accountManager.getOpenid();
            } else {
                openId = "";
            }
            if (callback != null) {
                callback.onAccountChanged();
            }
        }

    };
}
