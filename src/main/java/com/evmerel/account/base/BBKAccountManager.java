/*
 * Answers account queries as if nobody is logged in: getInstance builds one shared object lazily,
 * every getter returns an empty string, false or 0, and the requests that take a listener answer
 * it at once on the calling thread. Listener registration keeps four separate lists, one per
 * listener kind, each ignoring null and holding a listener at most once. The methods that would
 * start a login, a password check or an open-token request return without doing anything.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evmerel.account.base.listener.UnRegisterble;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the system account service client. No account service is reachable here, so no
 * one is logged in: account fields are empty, requests answer "not logged in", and a login
 * request opens nothing. Listeners are kept so that registering and unregistering work.
 */
public class BBKAccountManager {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built object and not
     * a half-published reference.
     */
    private static volatile BBKAccountManager instance;

    /**
     * Copy-on-write lists let listeners be added and removed from any thread while another thread
     * walks the list, without locking.
     */
    private final CopyOnWriteArrayList<OnBBKAccountsUpdateListener> accountsUpdateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPasswordInfoVerifyListener> passwordVerifyListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnAccountInfoRemouteResultListener> remoteResultListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnOpentokenResultListener> opentokenListeners = new CopyOnWriteArrayList<>();

    private BBKAccountManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two threads that both saw null from building two objects.
     */
    public static BBKAccountManager getInstance() {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context is ignored; this returns the same shared object as getInstance().
     */
    public static BBKAccountManager getInstance(Context context) {
        return getInstance();
    }

    /** The security SDK is not used by this stand-in; the setting has no effect. */
    public static void setSecuritySDKEnable(boolean enable) {
    }

    /**
     * Always false, so callers take their logged-out path.
     */
    public boolean isLogin() {
        return false;
    }

    public boolean justCheckIsLogin() {
        return false;
    }

    public String getOpenid() {
        return "";
    }

    public String getSk() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUuid() {
        return "";
    }

    public String getVivoId() {
        return "";
    }

    public String getvivoToken() {
        return "";
    }

    /**
     * Every key answers "", whatever is asked for.
     */
    public String getAccountInfo(String key) {
        return "";
    }

    public String getAccountRegionCode() {
        return "";
    }

    public String getSignKey() {
        return "";
    }

    public int getVersion() {
        return 0;
    }

    /**
     * The context is ignored; the answer is 0, as from getVersion().
     */
    public int getVersion(Context context) {
        return getVersion();
    }

    /**
     * A null listener is dropped, and addIfAbsent makes a second registration of the same listener
     * a no-op, so a single unregister removes it.
     */
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        if (listener != null) {
            accountsUpdateListeners.addIfAbsent(listener);
        }
    }

    /**
     * Removing a listener that is absent, or null, just leaves the list unchanged.
     */
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        accountsUpdateListeners.remove(listener);
    }

    public void registeOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        if (listener != null) {
            passwordVerifyListeners.addIfAbsent(listener);
        }
    }

    public void unRegistOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        passwordVerifyListeners.remove(listener);
    }

    public void registeonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        if (listener != null) {
            remoteResultListeners.addIfAbsent(listener);
        }
    }

    public void unRegistonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        remoteResultListeners.remove(listener);
    }

    public void registerOnOpentokenResultListener(OnOpentokenResultListener listener) {
        if (listener != null) {
            opentokenListeners.addIfAbsent(listener);
        }
    }

    public void unRegisterOnOpentokenResultListener(OnOpentokenResultListener listener) {
        opentokenListeners.remove(listener);
    }

    /** No account service answers; the request is dropped. */
    public void verifyPasswordInfo(int type, String packageName, Activity activity, String extra) {
    }

    /** Answers at once with no account information: nobody is logged in. */
    public UnRegisterble getAccountInfoForResult(boolean isCompulsory, Activity activity, OnAccountInfoResultListener listener, String... scope) {
        // The listener runs synchronously before this method returns, so the caller must have
        // finished its own setup before calling; it receives "" rather than JSON text.
        if (listener != null) {
            listener.onAccountInfoResult("");
        }
        // The returned handle does nothing, as the request has already been answered and nothing
        // is left pending.
        return () -> { };
    }

    /** Answers at once that nobody is logged in. */
    public UnRegisterble validateToken(String source, String token, Activity activity, OnUserInfoReceiveListener listener) {
        if (listener != null) {
            // The code is CODE_NOT_LOGIN (-1), so isSuccess() is false, and the Bundle is null,
            // which the listener has to accept.
            listener.userInfoReceive(new AccountSDKRspCode(AccountSDKRspCode.CODE_NOT_LOGIN), null);
        }
        return () -> { };
    }

    /** Answers at once that nobody is logged in. */
    public UnRegisterble getUserInfo(String source, String requestId, int type, int scope, OnUserInfoReceiveListener listener) {
        // Answered the same way as validateToken: CODE_NOT_LOGIN with a null Bundle, on the
        // calling thread.
        if (listener != null) {
            listener.userInfoReceive(new AccountSDKRspCode(AccountSDKRspCode.CODE_NOT_LOGIN), null);
        }
        return () -> { };
    }

    /**
     * Does nothing; no open-token result is produced by this call.
     */
    public void getAccountInfoForOpentoken(boolean isCompulsory, Activity activity, String appId) {
    }

    public void getAccountInfoForExternalApp(boolean isCompulsory, Activity activity, String appId, String signKey) {
    }

    /** No login page is available, so none opens; answers false. */
    public boolean accountLoginPopupWin(Activity activity, String packageName, String from, int type, Bundle params, Bundle header) {
        // False tells the caller that no login window was shown.
        return false;
    }

    /**
     * Does nothing; no login page opens.
     */
    public void accountLogin(String packageName, String from, String page, Activity activity) {
    }

    public void accountLoginForExternalApp(String packageName, String from, String page, Activity activity) {
    }
}
