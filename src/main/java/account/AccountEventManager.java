package account;

import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * Takes the tracker's account sign-in and sign-out events. Uploading statistics is not part of
 * this build, so each event is only logged.
 */
public final class AccountEventManager {
    public static final String TAG = "AccountEventManager";

    public static final class Holder {
        public static final AccountEventManager INSTANCE = new AccountEventManager();
    }

    private AccountEventManager() {
    }

    public void onAccountEvent(String accountId, int accountType, boolean signIn, long startTime) {
        LogUtil.d(TAG, "account " + (signIn ? "sign in" : "sign out") + ", type " + accountType + " at " + startTime);
    }
}
