/*
 * Keeps a process-wide cache of the signed-in account's fields (login flag, user name, openid,
 * token, sk, uuid) read from BBKAccountManager, and keeps that cache in step with account events.
 * The private constructor wires three callbacks: an accounts-update listener, a result listener,
 * and a system receiver for login-account changes. The two listeners end in initAccountInfo or
 * resetAccountInfo, and the receiver clears the cache on logout. initAccountInfo copies the fields
 * and, if any came back null, calls loadAccountInfo for a fresh fetch whose result returns through
 * the result listener, up to five times until a full read resets the counter. Other code reads the
 * cache through getAccountInfo, which refetches any empty field, and hears about login, name
 * change and logoff through synchronous local broadcasts.
 */
package com.evmerel.theme.payment.utils;

import android.accounts.Account;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import ffpm.FFPMHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.json.JSONObject;

public final class VivoAccountHelper {
    /**
     * Read once at class load; when false, the update listener is never registered and
     * loadAccountInfo never starts a fetch.
     */
    private static boolean sLibValid = LibUtils.checkVivoAccountLib();
    private static VivoAccountHelper sInstance = null;
    private static Object sLock = new Object();

    public static boolean sAccountEnabled = true;

    /**
     * Set from the last account-info result; true only when its stat was one of the two values
     * that force a reset.
     */
    private boolean mResetRequired = false;

    /**
     * Cached login state, set by initAccountInfo and cleared by resetAccountInfo;
     * toVivoAccountLogin reads this cached flag, while isLogin asks the manager directly.
     */
    private boolean mIsLogin = false;

    /**
     * Cached fields start and reset as empty strings, never null, so getAccountInfo can test
     * emptiness to decide on a refetch.
     */
    private String mUserName = "";
    private String mOpenid = "";
    private String mVivoToken = "";
    private String mSk = "";
    private String mUuid = "";
    /**
     * Counts fetches loadAccountInfo has started since the last full read or reset; once it
     * reaches 5 no more fetches start, which caps the retries initAccountInfo can trigger.
     */
    private int mLoadCount = 0;

    private BBKAccountManager mAccountManager = null;
    private OnBBKAccountsUpdateListener mAccountsUpdateListener = null;
    private OnAccountInfoResultListener mAccountInfoListener = null;

    private BroadcastReceiver mLoginReceiver = null;
    private LocalBroadcastManager mLocalBroadcastManager = null;

    /**
     * mLocalBroadcastManager is assigned after the listeners are built but before the update
     * listener is registered, and both listeners send through it.
     */
    private VivoAccountHelper() {
        mAccountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
        mAccountsUpdateListener = new OnBBKAccountsUpdateListener() {
            public final void onAccountsUpdated(Account[] accounts) {
                // A logged-in state refreshes the cache and announces login; otherwise the cache
                // is cleared.
                if (VivoAccountHelper.this.mAccountManager.isLogin()) {
                    try {
                        ThemeUtils.queryGoldTaskProgress(2, true);
                        VivoAccountHelper.this.initAccountInfo();
                        VivoAccountHelper.this.mLocalBroadcastManager.sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_ACCOUNT_LOGIN"));
                    } catch (Exception e) {
                        // A failure while refreshing clears the cache instead of leaving it partly
                        // filled.
                        VivoAccountHelper.this.resetAccountInfo();
                    } catch (Throwable throwable) {
                    }
                } else {
                    VivoAccountHelper.this.resetAccountInfo();
                }
            }
        };
        mAccountInfoListener = new OnAccountInfoResultListener() {
            public final void onAccountInfoResult(String result) {
                // An empty result carries no account data, so the cache is cleared.
                if (TextUtils.isEmpty(result)) {
                    VivoAccountHelper.this.resetAccountInfo();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    boolean resetRequired = false;
                    int optInt = json.optInt("stat", 0);
                    // Any stat other than 13 is recorded as a first account result; a missing stat
                    // reads as 0 and is recorded too.
                    if (optInt != 13) {
                        ThemeUtils.saveFirstAccountResult();
                    }
                    ThemeLog.v("VivoAccount", "parseAccountInfoResult + " + String.valueOf(optInt));
                    // Either value marks the session for reset, e.g. stat 441 clears the cache and
                    // sends no name-change broadcast.
                    if (optInt == 441 || optInt == 20002) {
                        resetRequired = true;
                    }
                    VivoAccountHelper.this.mResetRequired = resetRequired;
                    if (VivoAccountHelper.this.mResetRequired) {
                        VivoAccountHelper.this.resetAccountInfo();
                        return;
                    }
                    try {
                        // Any other stat refreshes the cache and tells receivers the name may have
                        // changed.
                        VivoAccountHelper.this.initAccountInfo();
                        VivoAccountHelper.this.mLocalBroadcastManager.sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_ACCOUNT_NAMECHANGE"));
                    } catch (Exception e) {
                        VivoAccountHelper.this.resetAccountInfo();
                    } catch (Throwable throwable) {
                    }
                } catch (Exception e) {
                    // Malformed JSON lands here and clears the cache.
                    VivoAccountHelper.this.resetAccountInfo();
                }
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
        mLoginReceiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // Acts only when the manager reports no login after the change; then it clears
                    // the cache and broadcasts logoff synchronously.
                    if (TextUtils.equals("android.accounts.LOGIN_ACCOUNTS_CHANGED", intent.getAction()) && !VivoAccountHelper.this.mAccountManager.isLogin()) {
                        ThemeLog.d("VivoAccount", "account logout");
                        VivoAccountHelper.this.resetAccountInfo();
                        VivoAccountHelper.this.mLocalBroadcastManager.sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_ACCOUNT_LOGOFF"));
                    }
                }
            }
        };
        // Registered on the application context, so it does not depend on any activity.
        ThemeApp.getInstance().registerReceiver(mLoginReceiver, new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        if (sLibValid) {
            this.mAccountManager.registBBKAccountsUpdateListener(this.mAccountsUpdateListener);
        }
    }

    /**
     * Builds the single instance lazily under sLock; the second null check stops two threads that
     * both passed the first from each building one.
     */
    public static VivoAccountHelper getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new VivoAccountHelper();
                }
            }
        }
        return sInstance;
    }

    private void initAccountInfo() {
        ThemeLog.v("VivoAccount", "initAccountInfo");
        // Any of these getters may return null; the nulls are replaced below by empty strings.
        mIsLogin = this.mAccountManager.isLogin();
        mUserName = this.mAccountManager.getUserName();
        mOpenid = this.mAccountManager.getOpenid();
        mVivoToken = this.mAccountManager.getvivoToken();
        mSk = this.mAccountManager.getSk();
        mUuid = this.mAccountManager.getUuid();
        ThemeLog.d("VivoAccount", "mIsLogin:" + String.valueOf(mIsLogin));
        boolean needReload = false;
        // Any null field marks the read incomplete; e.g. a null sk and a null openid both become
        // empty and together trigger one reload.
        if (mSk == null) {
            mSk = "";
            needReload = true;
        }
        if (mOpenid == null) {
            mOpenid = "";
            needReload = true;
        }
        // Saved after the null check, so a missing openid is stored as an empty string.
        SharedPrefUtils.saveDatagatherOpenid(mOpenid);
        if (mVivoToken == null) {
            mVivoToken = "";
            needReload = true;
        }
        if (mUserName == null) {
            mUserName = "";
            needReload = true;
        }
        // An incomplete read asks for a fetch without a verify screen; a complete one resets the
        // retry counter to 0.
        if (needReload) {
            loadAccountInfo(false, null);
        } else {
            this.mLoadCount = 0;
        }
    }

    /**
     * Clears every cached field and the retry counter, then writes an empty openid straight to the
     * datagather preferences file.
     */
    public final void resetAccountInfo() {
        ThemeLog.d("VivoAccount", "mIsLogin:" + String.valueOf(mIsLogin));
        mIsLogin = false;
        mUserName = "";
        mOpenid = "";
        mVivoToken = "";
        mSk = "";
        mUuid = "";
        this.mLoadCount = 0;
        ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0).edit().putString("key_openid", mOpenid).apply();
        ThemeLog.v("VivoAccount", "resetAccountInfo done.");
    }

    public final boolean isLogin() {
        return this.mAccountManager.isLogin();
    }

    /**
     * Starts an asynchronous fetch whose result arrives in mAccountInfoListener. Nothing happens
     * when the network is down, the library check failed, five fetches have already run, verify is
     * true with no activity, or the user-instruction dialog is still due.
     */
    public final void loadAccountInfo(boolean verify, Activity activity) {
        ThemeLog.v("VivoAccount", "loadAccountInfo verify:" + verify + ", sLibValid:" + sLibValid + ", mLoadCount:" + this.mLoadCount);
        if (!NetworkUtilities.isNetworkDisConnect() && sLibValid && this.mLoadCount < 5) {
            if (!verify || activity != null) {
                if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                    this.mLoadCount++;
                    // Clearing the name first makes getAccountInfo("username") read from the
                    // manager until the result arrives.
                    this.mUserName = "";
                    this.mAccountManager.getAccountInfoForResult(verify, activity, this.mAccountInfoListener);
                }
            }
        }
    }

    /**
     * Returns the cached value for one of five keys, refetching from the manager and storing it
     * when the cache is empty; an unknown key, or a value the manager still lacks, gives an empty
     * string rather than null.
     */
    public final String getAccountInfo(String key) {
        String value = "";
        if (TextUtils.equals(key, "username")) {
            value = mUserName;
            if (TextUtils.isEmpty(value)) {
                mUserName = this.mAccountManager.getUserName();
                if (mUserName == null) {
                    mUserName = "";
                }
                value = mUserName;
            }
        } else if (TextUtils.equals(key, "vivotoken")) {
            value = mVivoToken;
            if (TextUtils.isEmpty(value)) {
                mVivoToken = this.mAccountManager.getvivoToken();
                if (mVivoToken == null) {
                    mVivoToken = "";
                }
                value = mVivoToken;
            }
        } else if (TextUtils.equals(key, "openid")) {
            value = mOpenid;
            if (TextUtils.isEmpty(value)) {
                mOpenid = this.mAccountManager.getOpenid();
                if (mOpenid == null) {
                    mOpenid = "";
                }
                value = mOpenid;
            }
        } else if (TextUtils.equals(key, "sk")) {
            value = mSk;
            if (TextUtils.isEmpty(value)) {
                mSk = this.mAccountManager.getSk();
                if (mSk == null) {
                    mSk = "";
                }
                value = mSk;
            }
        } else if (TextUtils.equals(key, "uuid")) {
            value = mUuid;
            if (TextUtils.isEmpty(value)) {
                mUuid = this.mAccountManager.getUuid();
                if (mUuid == null) {
                    mUuid = "";
                }
                value = mUuid;
            }
        }
        return value;
    }

    public final void toVivoAccount(Activity activity, String module) {
        toVivoAccountLogin(activity, module);
    }

    public final void toVivoAccount(Activity activity) {
        toVivoAccountLogin(activity, "login");
    }

    /**
     * Skipped in monkey mode. A logged-in cache opens the account main screen; otherwise the
     * manager's login flow starts for this package and module. A launch failure is reported
     * instead of thrown.
     */
    public final void toVivoAccountLogin(Activity activity, String module) {
        if (!ThemeUtils.isMonkeyMode()) {
            try {
                if (this.mIsLogin) {
                    Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                    activity.startActivity(intent);
                } else {
                    BBKAccountManager.getInstance(ThemeApp.getInstance()).accountLogin(activity.getPackageName(), module, "2", activity);
                }
            } catch (Exception e) {
                FFPMHelper.getInstance().reportFFPMData("10003_26", 2, 1);
            }
        }
    }

    /**
     * Both integers pass unchanged to the paid-list screen launcher.
     */
    public final void myAccountMain(Context context, int i, int j) {
        ResListUtils.startPayedListActivity(context, i, j);
    }
}
