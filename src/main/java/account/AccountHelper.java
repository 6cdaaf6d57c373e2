package account;

import android.app.Activity;

import account2.VivoAccountManager;
import app.account.BusinessAbilityHelper;

/**
 * Static access to the signed-in account that VivoAccountManager keeps.
 */
public final class AccountHelper {
    private AccountHelper() {
    }

    public static VivoAccountManager getInstance() {
        return VivoAccountManager.getInstance();
    }

    public static boolean isLogin() {
        return getInstance().isLogin();
    }

    public static boolean isLoginInvalid() {
        return getInstance().isLoginInvalid();
    }

    public static boolean isLoginIsChildren() {
        return getInstance().isLoginIsChildren();
    }

    /** An account value by key, such as "openid", "vivotoken", "username" or "sk". */
    public static String getAccountInfo(String key) {
        return getInstance().getAccountInfo(key);
    }

    public static void toVivoAccount(Activity activity) {
        getInstance().toVivoAccount(activity);
    }

    /** Whether downloads run on the user's free data traffic plan. */
    public static boolean freeDataTraffic() {
        return BusinessAbilityHelper.freeDataTraffic();
    }
}
