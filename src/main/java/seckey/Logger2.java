package seckey;

import android.util.Base64;
import android.util.Log;

/**
 * Logs of the security key SDK through android.util.Log, under "SecurityKey" unless a tag is
 * given, and the Base64 and hex forms of its key data. The cipher state that some calls pass is
 * the state of the cipher that logs.
 */
public final class Logger2 {
    private static final String TAG = "SecurityKey";

    /** The package of the app that uses the SDK. */
    public static String packageName;

    private Logger2() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logTagError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logDebug(Object cipherState, String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(Object cipherState, String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarn(Object cipherState, String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(Object cipherState, String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Object cipherState, String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Key data arrives as Base64 text. */
    public static byte[] decodeKeyData(String data) {
        return base64Decode(data);
    }

    /** Lower-case hex of the bytes; "" for null. */
    public static String hashToString(byte[] hash) {
        if (hash == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String format(byte[] hash) {
        return hashToString(hash);
    }
}
