/*
 * Logs Lottie warnings to the platform log under the "LOTTIE" tag at most once per message text.
 * It records printed messages in the static CashierLauncher.loggedWarnings set.
 */
package lottie.util;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLog {
    public static final CashierLauncher logger = new CashierLauncher();

    public static void init() {
        logger.getClass();
    }

    public static void warnOnce(String str) {
        logger.getClass();
        HashSet hashSet = CashierLauncher.loggedWarnings;
        if (hashSet.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, null);
        hashSet.add(str);
    }

    /**
     * Shares that set with warnOnce, so a message already printed without a throwable is skipped
     * here even with a throwable.
     */
    public static void warnOnceWithThrowable(String str, Throwable th) {
        logger.getClass();
        HashSet hashSet = CashierLauncher.loggedWarnings;
        if (hashSet.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, th);
        hashSet.add(str);
    }
}
