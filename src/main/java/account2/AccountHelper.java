/*
 * Holds one shared account helper, created lazily, and turns each account query into an empty
 * default when the device reports lite or the basic-service preference is set. getInstance builds
 * the helper once under a class lock. It then fills in the manager if it is still missing and
 * basic-service mode is now off, so a helper created while that mode was on can gain a manager
 * later. Every accessor checks lite, then the preference, and only then delegates to the manager.
 */
package account2;

import android.app.Activity;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.SharedPrefUtils;

/**
 * 和获取Account有关。
 */
public class AccountHelper {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built helper to
     * other threads.
     */
    public volatile static AccountHelper instance;
    /**
     * Stays null when the constructor returns early; getInstance may set it on a later call.
     */
    public BBKAccountManager accountManager = null;
    /**
     * Read once at construction and never changed, whereas the basic-service preference is read
     * again on every call.
     */
    public final boolean lite;

    public AccountHelper() {
         // Assigns the final field inside the condition, so it is set before either early return.
         if (lite = DeviceInfo2.getInstance().isLite()) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return;
        }
        accountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
    }

    public static AccountHelper getInstance() {
        if (null == instance) {
            synchronized (AccountHelper.class) {
                if (null == instance) {
                    instance = new AccountHelper();
                }
            }
        }
        // Runs on every call, not only the first, so the manager is picked up once basic-service
        // mode is off; this check does not look at lite.
        if (!SharedPrefUtils.isBasicServiceType()) {
            if (null == instance.accountManager) {
                instance.accountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
            }
        }
        return instance;
    }

    /**
     * @see BBKAccountManager#getAccountInfoForResult(boolean, Activity, OnAccountInfoResultListener, String...)
     */
    public UnRegisterble getAccountInfoForResult(boolean isCompulsory, Activity activity, OnAccountInfoResultListener mResultListener, String... scope){
       // Returns null when lite or basic-service mode is on, the same as when the manager is
       // missing, so the caller gets no handle to unregister.
       if (lite) {
           return null;
       }
       if (SharedPrefUtils.isBasicServiceType()) {
           return null;
       }
       return null == accountManager ? null: accountManager.getAccountInfoForResult(isCompulsory, activity, mResultListener, scope);
    }

    public String getOpenid() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        return accountManager.getOpenid();
    }

    public String getSk() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        return accountManager.getSk();
    }

    public String getUserName() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        return accountManager.getUserName();
    }

    public String getUuid() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        }

        return accountManager.getUuid();
    }

    public int getVersion() {
        if (lite) {
            return 0;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return 0;
        }

        return accountManager.getVersion();
    }

    public String getVivoId() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        }

        return accountManager.getVivoId();
    }

    public String getvivoToken() {
        if (lite) {
            return "";
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return "";
        }

        return accountManager.getvivoToken();
    }

    public boolean isLogin() {
        if (lite) {
            return false;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return false;
        }
        return null != accountManager && accountManager.isLogin();
    }

    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        if (lite) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return;
        }
        accountManager.registBBKAccountsUpdateListener(listener);
    }

}
