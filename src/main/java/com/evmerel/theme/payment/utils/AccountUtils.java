/*
 * Reads the signed-in state from the Android AccountManager by taking the first account of one
 * fixed type. All the getters build on getNativeAccount: per-key user data comes from
 * getAccountInfo, and the uuid and openid fall back to the account name. Other methods start the
 * system add-account flow or open account screens.
 */
package com.evmerel.theme.payment.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.MyAccountActivity;
import com.evmerel.theme.utils.ThemeLog;

/**
 * The utility class for Account Module.
 */
public class AccountUtils {
    private static final String TAG = "AccountUtils";

    /**
     * 判断Account是否已经登录
     *
     * @param context
     * @return 如果返回NULL，则该用户没有登录
     */
    public static Account getNativeAccount(Context context) {
        Account account = null;

        String ACCOUNT_TYPE = "BBKOnLineService";
        AccountManager am = AccountManager.get(context.getApplicationContext());
        // Only the first account of this type is used, even if there are several.
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            account = accounts[0];
        }
        return account;
    }

    /**
     * 获取用户名
     *
     * @param context
     * @return userName
     */
    public static String getUserName(Context context) {
        String name = "";
        Account account = getNativeAccount(context);
        if (account != null) {
            name = account.name;
        }
        return name;
    }

    /**
     * 获取用户Uuid
     *
     * @param context
     */
    public static String getUuid(Context context) {
        String uuid = getAccountInfo(context, "uuid");
        // The fallback applies only when an account exists but has no "uuid" data. With no
        // account, getAccountInfo already returns "", which is returned here.
        if (uuid == null) {
            uuid = getUserName(context);
        }
        return uuid;
    }

    /**
     * 获取用户openId
     *
     * @param context
     */
    public static String getOpenId(Context context) {
        String openId = getAccountInfo(context, "openid");
        // Same rule as getUuid: the name is used only when the account exists but lacks "openid".
        if (openId == null) {
            openId = getUserName(context);
        }
        return openId;
    }

    public static String getSK(Context context) {
        String sk = getAccountInfo(context, "sk");
        if (sk==null) {
            sk = "";
        }
        // Logs only whether the value is empty, never the value itself.
        ThemeLog.v(TAG, "getSK sk empty:" + sk.isEmpty());
        return sk;
    }
    /**
     * 当Account Manager的界面出现的时候，没有登录，用户主动退出登录的时候为false。
     * 登录后为true。
     *
     * @param context
     */
    public static boolean isLogin(Context context) {
        boolean result = false;
        Account account = getNativeAccount(context);
        if (account != null) {
            result = true;
        }
        return result;
    }

    /**
     * login used
     *
     * @param context
     */
    public static void accountLogin(Context context) {
        // Login is skipped entirely when the ro.monkey system property is true.
        boolean isDebuggableMonkeyBuild = ReflectionUnit.getBooleanSystemProperties("ro.monkey", false);
        if (isDebuggableMonkeyBuild) {
            ThemeLog.d(TAG, "accountLogin return,  isDebuggableMonkeyBuild= " + isDebuggableMonkeyBuild);
            return;
        }
        String ACCOUNT_TYPE = "BBKOnLineService";
        AccountManager am = AccountManager.get(context.getApplicationContext());
        // Precondition: context must be an Activity, because the cast is unchecked and a
        // ClassCastException follows otherwise.
        am.addAccount(ACCOUNT_TYPE, null, null, null, (Activity)context, null, null);
    }

    /**
     * enter user info screen used
     *
     * @param context
     */
    public static void accountMainScreen(Context context) {
        context.startActivity(new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN"));
    }

    /**
     * get user info used
     *
     * @param context
     * @param key
     */
    public static String getAccountInfo(Context context, String key) {
        // Returns "" when there is no account. When the account lacks the key,
        // AccountManager.getUserData returns null, which is why callers check for null.
        String info = "";
        Account account = getNativeAccount(context);
        if (account != null) {
            AccountManager am = AccountManager.get(context);
            info = am.getUserData(account, key);
        }
        return info;
    }

    /** The same lookup with the application context. */
    public static String getAccountInfo(String key) {
        return getAccountInfo(com.evmerel.theme.ThemeApp.getInstance(), key);
    }

    /**
     * vivo Token auth key
     * @param context
     */
    public static String getToken(Context context) {
        String KEY_VIVO_TOKEN = "vivoToken";
        return getAccountInfo(context, KEY_VIVO_TOKEN);
    }

    public static String getAuthToken(Context context) {
        String token = "";
        String AUTHTOKEN_TYPE_FOR_ONLINE_SERVICE = "BBKOnLineServiceAuthToken";
        Account account = getNativeAccount(context);
        AccountManager am = AccountManager.get(context.getApplicationContext());
        if (account != null) {
            // peekAuthToken reads only the cached token and does not prompt for one, so the result
            // can be null when none is cached.
            token = am.peekAuthToken(account, AUTHTOKEN_TYPE_FOR_ONLINE_SERVICE);
        }
        return token;
    }

    public static void myAccountMain(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }

}
