package account.client.core.api;

import android.app.Activity;
import android.content.Context;

// Stands in for the account service client of the vendor account SDK, which the build lacks.
// A plain sign-in stand-in: nobody is signed in, logins start nothing, and requests answer no
// result.
public class AccountServiceManager {
    private static final AccountServiceManager INSTANCE = new AccountServiceManager();

    public static AccountServiceManager getInstance() {
        return INSTANCE;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void init(Context context) {
    }

    public boolean isLogin() {
        return false;
    }

    public int getAccountVersion() {
        return 0;
    }

    public void registerListener(AccountUpdateListener listener, boolean notifyNow) {
    }

    public void unregisterListener(AccountUpdateListener listener) {
    }

    public void startSdkLogin(String packageName, String fromDetail, String loginType, Activity activity) {
    }

    public void startApkLogin(String packageName, String fromDetail, String loginType, Activity activity) {
    }

    public void fetchAccountInfo(boolean refresh, String appId, String extra, AccountInfoListener listener) {
    }

    public void refreshAccountInfo(boolean refresh, String extra) {
    }

    public void fetchOpenToken(boolean refresh, String extra, String appId, OpenTokenListener listener) {
    }

    public String getOpenId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getPhoneNum() {
        return null;
    }
}
