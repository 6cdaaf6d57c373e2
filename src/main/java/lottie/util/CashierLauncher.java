package lottie.util;

import java.util.HashSet;

/**
 * The logcat logger behind LottieLog; it keeps the warnings already written, so LottieLog's
 * warn-once calls write each message a single time per process.
 */
public final class CashierLauncher {
    public static final HashSet<String> loggedWarnings = new HashSet<>();
}
