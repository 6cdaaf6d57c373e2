/*
 * Singleton facade over the account SDK manager. Whenever the app runs in lite mode or
 * SharedPrefUtils reports the basic service type, it returns empty strings, 0, false or null
 * instead of calling the SDK. Both conditions are read again on every call, so a change of service
 * type takes effect without rebuilding the instance. getInstance creates the instance with
 * double-checked locking and attaches the SDK manager when it is missing.
 */
package account2;

import android.app.Activity;
import android.os.SystemClock;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class AccountManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile AccountManager instance;
    /**
     * Read once at construction; every accessor tests it first, so lite mode takes precedence over
     * the service-type setting.
     */
    public final boolean lite = CommonUtils2.getInstance().isLite();
    /**
     * Elapsed-realtime milliseconds of the last SDK query made by isLogin; starting at 0 means the
     * first call queries the SDK.
     */
    public long lastLoginCheck = 0;
    public boolean loggedIn = false;
    public BBKAccountManager accountManager = null;

    public AccountManager() {
        if (lite) {
            return;
        }
        // In basic service mode the SDK manager stays null here; getInstance attaches it later if
        // the mode changes.
        if (SharedPrefUtils.isBasicServiceType()) {
        } else {
            this.accountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
        }
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        // Runs on every call, not only the first, so an instance built in lite or basic mode gets
        // the SDK manager once the basic type is off.
        if (!SharedPrefUtils.isBasicServiceType()) {
            if (instance.accountManager == null) {
                instance.accountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
            }
        }
        return instance;
    }


    public String getOpenid() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        } else {
            return accountManager.getOpenid();
        }
    }


    public String getSk() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        } else {
            return accountManager.getSk();
        }
    }


    public String getUserName() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        } else {
            return accountManager.getUserName();
        }
    }


    public String getUuid() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        } else {
            return accountManager.getUuid();
        }
    }


    public int getVersion() {
        if (lite) {
            return 0;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return 0;
        } else {
            return accountManager.getVersion();
        }
    }


    public String getVivoId() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        } else {
            return accountManager.getVivoId();
        }
    }


    public String getvivoToken() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        } else {
            return accountManager.getvivoToken();
        }
    }


    public boolean isLogin() {
        if (lite) {
            return false;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return false;
        } else if (accountManager == null) {
            return false;
        }
        // Re-query the account SDK at most once per second
        long now = SystemClock.elapsedRealtime();
        // Example: a query at 5000 ms stores 5000; calls at 5800 and at 6000 return the cached
        // loggedIn, and a call at 6001 asks the SDK again.
        if ((now - lastLoginCheck) > 1000) {
            loggedIn = accountManager.isLogin();
            lastLoginCheck = now;
        }
        return loggedIn;
    }


    /**
     * Unlike isLogin, this skips the service-type check and the one-second cache, always asks the
     * SDK, and first creates the SDK manager if none is attached.
     */
    public boolean justCheckIsLogin() {
        if (lite) {
            return false;
        }
        if (accountManager == null) {
            accountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
        }
        return accountManager.isLogin();
    }


    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        if (lite) {
        } else if (SharedPrefUtils.isBasicServiceType()) {
        } else {
            accountManager.registBBKAccountsUpdateListener(listener);
        }
    }


    /**
     * Returns null in lite mode, in basic service mode and when no SDK manager is attached, so
     * callers must accept a null handle.
     */
    public UnRegisterble validateToken(String source, String detail, Activity activity, OnUserInfoReceiveListener listener) {
        if (lite) {
            return null;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return null;
        } else if (accountManager == null) {
            return null;
        } else {
            return accountManager.validateToken(source, detail, activity, listener);
        }
    }
}
