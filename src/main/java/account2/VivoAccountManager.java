/*
 * Keeps one process-wide account helper that caches login details (user name, openId, token, sk,
 * uuid, vivoId) read from AccountManager and hands them out through getAccountInfo. getInstance
 * builds the instance under double-checked locking. The constructor and getInstance register
 * accountUpdateListener only when the account library is present and basic service mode is off.
 * initAccountInfo refreshes the cache, calls loadAccountInfo when any value came back null, and
 * otherwise runs the login follow-ups. openId and vivoToken are static, so resetAccountInfo and
 * every reader share them; the listener objects built in the constructor each receive this
 * instance.
 */
package account2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.services.commercialize.PersonalInfoHistoryService;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.profileinstaller.c_2;
import app.account.BusinessAbilityHelper;
import app.channel.ChannelRegistry;
import app.format.TextHelper;
import app.service.RouteNavigator;
import ffpm.FFPMHelper;

import java.util.UUID;

public final class VivoAccountManager {
    /**
     * Evaluated once at class load; every later registration and load check reads this cached
     * result.
     */
    public static final boolean isVivoAccountLibAvailable = LibUtils.checkVivoAccountLib();
    public static volatile VivoAccountManager instance = null;
    /**
     * Shared across calls; an empty string means not yet fetched, so the lazy getters refetch for
     * as long as it stays empty.
     */
    public static volatile String openId = "";
    public static volatile String vivoToken = "";
    /**
     * Guards only the creation of instance in getInstance.
     */
    public static final Object instanceLock = new Object();

    public boolean loginInvalid = false;
    public boolean loginChildren = false;
    public boolean isLoggedIn = false;
    public static boolean enabled = true;
    /**
     * Guards the lazy fetches in getAccountInfo and initAccountInfo; each fetch re-checks
     * emptiness inside the lock so two threads do not both query AccountManager.
     */
    public final Object accountLock = new Object();
    public volatile String userName = "";
    public volatile String sk = "";
    public volatile String uuid = "";
    public volatile String vivoId = "";
    /**
     * Counts the loadAccountInfo requests sent since the last complete init or reset; loading
     * stops once it reaches 5.
     */
    public int loadCount = 0;
    /**
     * Time in milliseconds of the last sunShinesTask trigger, used to throttle it by
     * ThemeUtils.BTN_CLICK_TIME.
     */
    public long lastSunShinesTime;
    /**
     * Set once accountUpdateListener is registered, so getInstance does not register it a second
     * time.
     */
    public boolean listenerRegistered;

    public AccountManager accountManager = null;
    public AccountsUpdateListener accountUpdateListener = null;
    public AccountRoleListener userInfoCallback = null;
    public UnRegisterble userInfoRequest;
    public UserInfoListener tokenCallback = null;
    public LoginAccountsReceiver loginReceiver = null;

    public void toVivoAccount(Activity context, String loginId) {
        toVivoAccountLogin(context, loginId);
    }

    /**
     * Uses "login" as the login id passed on to toVivoAccountLogin.
     */
    public void toVivoAccount(Activity context) {
        toVivoAccountLogin(context, "login");
    }

    /**
     * Always registers loginReceiver for the system LOGIN_ACCOUNTS_CHANGED broadcast. The update
     * listener is registered here only when the library is present and basic service mode is off;
     * otherwise getInstance tries again on later calls.
     */
    public VivoAccountManager() {
        accountManager = AccountManager.getInstance();
        listenerRegistered = false;
        accountUpdateListener = new AccountsUpdateListener(this);
        tokenCallback = new UserInfoListener(this);
        userInfoCallback = new AccountRoleListener(this);
        loginReceiver = new LoginAccountsReceiver(this);
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(ThemeApp.getInstance(), loginReceiver, new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        if (isVivoAccountLibAvailable && !SharedPrefUtils.isBasicServiceType()) {
            listenerRegistered = true;
            accountManager = AccountManager.getInstance();
            accountManager.registBBKAccountsUpdateListener(accountUpdateListener);
        }
    }

    /**
     * Refreshes vam's cached fields from AccountManager. openId and vivoToken are read only
     * outside basic service mode; in that mode they keep their current values. A null sk, openId,
     * vivoToken or userName is replaced by "" and triggers loadAccountInfo(false, null) instead of
     * the login follow-ups below.
     */
    public static void initAccountInfo(VivoAccountManager vam) {
        ThemeLog.v("VivoAccount", "initAccountInfo");
        vam.isLoggedIn = vam.accountManager.isLogin();
        vam.userName = vam.accountManager.getUserName();
        if (SharedPrefUtils.isBasicServiceType()) {
            ThemeLog.v("VivoAccount", "has not agree privacy policy");
        } else {
            if (TextUtils.isEmpty(openId)) {
                synchronized (vam.accountLock) {
                    // Checked again under the lock because another thread may have filled openId
                    // between the outer check and taking the lock.
                    if (TextUtils.isEmpty(openId)) {
                        openId = vam.accountManager.getOpenid();
                        ThemeLog.i("VivoAccount", "!!!!mAccountManager.getid by init");
                        if (openId == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getid return null by init");
                            openId = "";
                        }
                        // A non-empty openId is recorded in the personal info history with code
                        // 112, when the service can be routed to.
                        if (!TextUtils.isEmpty(openId)) {
                            PersonalInfoHistoryService service = RouteNavigator.getService(PersonalInfoHistoryService.class);
                            if (service != null) {
                                service.insertPersonalInfoHistory(112);
                            }
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "!!!!mAccountId init in other thread by init");
                    }
                }
            }
            // Read again on every call, unlike openId, which is fetched only while empty.
            vivoToken = vam.accountManager.getvivoToken();
        }
        vam.sk = vam.accountManager.getSk();
        vam.uuid = vam.accountManager.getUuid();
        boolean needLoad = false;
        c_2.v(new StringBuilder("mIsLogin:"), vam.isLoggedIn, "VivoAccount");
        if (vam.sk == null) {
            vam.sk = "";
            needLoad = true;
        }
        if (openId == null) {
            openId = "";
            needLoad = true;
        }
        // Saved after the null check above, so the stored and reported id is never null.
        SharedPrefUtils.saveDatagatherOpenid(openId);
        DataReportHelper.userId = openId;
        if (vivoToken == null) {
            vivoToken = "";
            needLoad = true;
        }
        if (vam.userName == null) {
            vam.userName = "";
            needLoad = true;
        }
        if (needLoad) {
            vam.loadAccountInfo(false, null);
        } else {
            long now = System.currentTimeMillis();
            // Math.abs lets the throttle pass even if the clock moved backwards. For example, if
            // BTN_CLICK_TIME were 1000, calls at 5000 and then 5500 trigger once, and a call at
            // 6000 triggers again.
            if (vam.isLoggedIn && !vam.loginInvalid && Math.abs(now - vam.lastSunShinesTime) >= ThemeUtils.BTN_CLICK_TIME) {
                vam.lastSunShinesTime = now;
                if (ThemeUtils.READ_BASIC_CONFIG_INFO) {
                    BusinessAbilityHelper.sunShinesTask();
                }
            }
            // A complete read resets the retry budget of loadAccountInfo.
            vam.loadCount = 0;
            // When every BusinessAbilityHelper status is true, member login is deferred 5 seconds
            // through MemberLoginTask. Otherwise it runs at once, but only when
            // showVipLoginDialogMode is 1.
            if (ThemeUtils.isViewTimeLimitClick(2000) && vam.accountManager.isLogin()) {
                if (BusinessAbilityHelper.getCardClickStatus() && BusinessAbilityHelper.getFreeTimeLimitCardStatus() && BusinessAbilityHelper.getWhetherCouponDisplayed() && BusinessAbilityHelper.getForceUpdateDisplayed()) {
                    ThemeApp.getInstance().getHandler().postDelayed(new MemberLoginTask(), 5000L);
                } else if (ThemeConstants.showVipLoginDialogMode == 1) {
                    ThemeUtils.noSenseMemberLogin();
                }
            }
        }
        // Refresh the first channel that is waiting for a login and clear its pending flag
        if (vam.isLoggedIn && !needLoad) {
            // A pending flag holds its own key as its value. Only the first matching flag is
            // handled per call, so any others wait for a later init.
            if (SharedPrefUtils.getStringSPValue("carousel_banner_is_login", "").equals("carousel_banner_is_login")) {
                ChannelRegistry.get().getChannel(ThemeConstants.BANNER_IS_LOGIN).postValue("");
                SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "");
            } else if (SharedPrefUtils.getStringSPValue("side_side_cover_is_login", "").equals("side_side_cover_is_login")) {
                ChannelRegistry.get().getChannel(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN).postValue("");
                SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "");
            } else if (SharedPrefUtils.getStringSPValue("list_interspersed", "").equals("list_interspersed")) {
                ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN).postValue("");
                SharedPrefUtils.putStringSPValue("list_interspersed", "");
            } else if (SharedPrefUtils.getStringSPValue("promotional_cards", "").equals("promotional_cards")) {
                ChannelRegistry.get().getChannel(ThemeConstants.PROMOTIONAL_CARDS_LOGIN).postValue("");
                SharedPrefUtils.putStringSPValue("promotional_cards", "");
            }
        }
    }

    /**
     * The registration check runs on every call, not only at creation. A listener skipped during
     * basic service mode is therefore registered once that mode ends, and listenerRegistered keeps
     * it from being registered twice.
     */
    public static VivoAccountManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new VivoAccountManager();
                }
            }
        }
        if (!instance.listenerRegistered && isVivoAccountLibAvailable && !SharedPrefUtils.isBasicServiceType()) {
            instance.listenerRegistered = true;
            instance.accountManager = AccountManager.getInstance();
            instance.accountManager.registBBKAccountsUpdateListener(instance.accountUpdateListener);
        }
        return instance;
    }

    /**
     * Returns "" when not logged in, in basic service mode, or for an unknown key. The recognized
     * keys are username, vivoid, vivotoken, openid, sk and uuid. Each value is fetched from
     * AccountManager while it is empty, and null is stored as "", so an empty result is fetched
     * again on the next call.
     */
    public String getAccountInfo(String key) {
        ThemeLog.i("VivoAccount", "getAccountInfo, login state: " + accountManager.isLogin() + ", key: " + key);
        if (!accountManager.isLogin() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        if (TextUtils.equals(key, "username")) {
            if (TextUtils.isEmpty(userName)) {
                synchronized (accountLock) {
                    if (TextUtils.isEmpty(userName)) {
                        userName = this.accountManager.getUserName();
                        if (userName == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getUserName return null");
                            userName = "";
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "mAccountName init in other thread");
                    }
                }
            }
            return userName;
        } else if (TextUtils.equals(key, "vivoid")) {
            if (TextUtils.isEmpty(vivoId)) {
                synchronized (accountLock) {
                    if (TextUtils.isEmpty(vivoId)) {
                        vivoId = this.accountManager.getVivoId();
                        if (vivoId == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getVivoId return null");
                            vivoId = "";
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "getVivoId init in other thread");
                    }
                }
            }
            return vivoId;
        } else if (TextUtils.equals(key, "vivotoken")) {
            if (TextUtils.isEmpty(vivoToken)) {
                synchronized (accountLock) {
                    if (TextUtils.isEmpty(vivoToken)) {
                        // In basic service mode no fetch happens, and the token stays empty.
                        if (SharedPrefUtils.isBasicServiceType()) {
                            ThemeLog.i("VivoAccount", "basic service not allow get token , return null");
                        } else {
                            vivoToken = this.accountManager.getvivoToken();
                        }
                        if (vivoToken == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getVivoToken return null");
                            vivoToken = "";
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "mAccountToken init in other thread");
                    }
                }
            }
            return vivoToken;
        } else if (TextUtils.equals(key, "openid")) {
            if (TextUtils.isEmpty(openId)) {
                synchronized (accountLock) {
                    if (TextUtils.isEmpty(openId)) {
                        if (SharedPrefUtils.isBasicServiceType()) {
                            ThemeLog.i("VivoAccount", "basic service not allow get token , return null");
                        } else {
                            openId = this.accountManager.getOpenid();
                            ThemeLog.i("VivoAccount", "!!!!mAccountManager.getOpenid");
                        }
                        if (openId == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getOpenid return null");
                            openId = "";
                        }
                        if (!TextUtils.isEmpty(openId)) {
                            PersonalInfoHistoryService service = RouteNavigator.getService(PersonalInfoHistoryService.class);
                            if (service != null) {
                                service.insertPersonalInfoHistory(112);
                            }
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "!!!!mAccountOpenId init in other thread");
                    }
                }
            }
            return openId;
        } else if (TextUtils.equals(key, "sk")) {
            if (TextUtils.isEmpty(sk)) {
                synchronized (accountLock) {
                    if (TextUtils.isEmpty(sk)) {
                        sk = this.accountManager.getSk();
                        if (sk == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getSk return null");
                            sk = "";
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "mAccountSk init in other thread");
                    }
                }
            }
            return sk;
        } else if (TextUtils.equals(key, "uuid")) {
            if (TextUtils.isEmpty(uuid)) {
                synchronized (accountLock) {
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = this.accountManager.getUuid();
                        if (uuid == null) {
                            ThemeLog.i("VivoAccount", "mAccountManager.getUuid return null");
                            uuid = "";
                        }
                    } else {
                        ThemeLog.i("VivoAccount", "mAccountUuid init in other thread");
                    }
                }
            }
            return uuid;
        } else {
            ThemeLog.i("VivoAccount", "getAccountInfo return null");
            return "";
        }
    }

    /**
     * Returns 0 when accountManager is null.
     */
    public int getAccountVersion() {
        if (accountManager != null) {
            return accountManager.getVersion();
        }
        return 0;
    }

    public boolean isLogin() {
        return accountManager.isLogin();
    }

    public boolean isLoginInvalid() {
        return loginInvalid;
    }

    public boolean isLoginIsChildren() {
        return loginChildren;
    }

    public boolean isLoginsWithoutServiceTypeCheck() {
        return accountManager.justCheckIsLogin();
    }

    /**
     * Sends a token validation and a user info request, both with "33" and each with a fresh
     * 32-character id (a UUID string of 36 characters with its 4 dashes removed). Results arrive
     * in tokenCallback and userInfoCallback. Nothing is sent when offline, without the library,
     * after 5 attempts, in basic service mode, or when forceLoad is true with no activity.
     */
    public void loadAccountInfo(boolean forceLoad, Activity theActivity) {
        StringBuilder builder = TextHelper.builderOf("loadAccountInfo verify:", forceLoad, ", sLibValid:");
        ThemeLog.v("VivoAccount", builder.append(isVivoAccountLibAvailable).append(", mLoadCount:").append(loadCount).toString());
        if (!NetworkUtilities.isNetworkDisConnect() && isVivoAccountLibAvailable && loadCount < 5) {
            if ((!forceLoad || theActivity != null) && !SharedPrefUtils.isBasicServiceType()) {
                loadCount++;
                // Cleared so that getAccountInfo fetches the name again once the account is
                // re-read.
                userName = "";
                String token = UUID.randomUUID().toString().replace("-", "");
                this.accountManager.validateToken("33", token, theActivity, this.tokenCallback);
                String requestformat = UUID.randomUUID().toString().replace("-", "");
                // The returned handle is kept in userInfoRequest, replacing any earlier one.
                this.userInfoRequest = BBKAccountManager.getInstance().getUserInfo("33", requestformat, 1, 2, this.userInfoCallback);
            }
        }
    }

    /**
     * Puts the same titleId string under each of four locale keys as the popup title and hides the
     * privacy and retain popups. Falls back to toVivoAccount when accountLoginPopupWin returns
     * false.
     */
    public void loginVivoAccount(Activity activity, int titleId) {
        Bundle loginHeader = new Bundle();
        Bundle headBundle = new Bundle();
        String[] languages = {"zh_CN", "en", "zh_TW", "zh_HK"};
        for (int i = 0; i < 4; i++) {
            String language = languages[i];
            headBundle.putString(language, activity.getResources().getString(titleId));
        }
        loginHeader.putBundle("login_title", headBundle);
        Bundle addintionalparam = new Bundle();
        addintionalparam.putBoolean("show_privacy", false);
        addintionalparam.putBoolean("show_retain_popup", false);
        if (!BBKAccountManager.getInstance().accountLoginPopupWin(activity, ThemeApp.getInstance().getPackageName(), "", 1, addintionalparam, loginHeader)) {
            toVivoAccount(activity);
        }
    }

    public void myAccountMain(Context context, int sourcetype, int id) {
        ResListUtils.startPayedListActivity(context, sourcetype, id);
    }

    /**
     * Clears the cached login state, including the static openId and vivoToken shared with other
     * readers, and zeroes loadCount so loadAccountInfo may retry. loginInvalid and
     * lastSunShinesTime are left unchanged.
     */
    public void resetAccountInfo() {
        c_2.v(new StringBuilder("mIsLogin:"), this.isLoggedIn, "VivoAccount");
        this.isLoggedIn = false;
        this.loginChildren = false;
        this.userName = "";
        openId = "";
        vivoToken = "";
        this.sk = "";
        this.uuid = "";
        this.vivoId = "";
        this.loadCount = 0;
        // Writes the now-empty openId under key_openid in datagather_expose_info.
        ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0).edit().putString("key_openid", openId).apply();
        DataReportHelper.userId = "";
        ThemeLog.v("VivoAccount", "resetAccountInfo done.");
    }

    /**
     * Does nothing in monkey mode. A logged-in user is sent to the account main screen; otherwise
     * the account login flow starts with loginId. Any exception is reported through FFPMHelper
     * with code 10003_26 and is not rethrown.
     */
    public void toVivoAccountLogin(Activity activity, String loginId) {
        if (ThemeUtils.isMonkeyMode()) {
            return;
        }
        try {
            if (this.isLoggedIn) {
                activity.startActivity(new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN"));
                // getIdentifier returns 0 for a missing resource, so the transition is applied
                // only when both animation ids are positive.
                int enter_anim = activity.getResources().getIdentifier("activity_open_enter", "anim", "android");
                int exit_anim = activity.getResources().getIdentifier("activity_open_exit", "anim", "android");
                if (enter_anim > 0 && exit_anim > 0) {
                    activity.overridePendingTransition(enter_anim, exit_anim);
                }
            } else {
                BBKAccountManager.getInstance(ThemeApp.getInstance()).accountLogin(activity.getPackageName(), loginId, "2", activity);
            }
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData("10003_26", 2, 1);
        }
    }
}
