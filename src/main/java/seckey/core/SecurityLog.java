package seckey.core;

import android.util.Base64;

import app.seckey.KeyInfo;
import vivo.util.VLog;

/**
 * Logging of the security key update, each line after the key's package name, and the two small
 * helpers its requests use.
 */
public final class SecurityLog {
    private SecurityLog() {
    }

    private static String prefix(KeyInfo keyInfo) {
        return keyInfo == null ? "" : keyInfo.packageName + ": ";
    }

    public static void log(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void logDebug(String tag, KeyInfo keyInfo, String msg) {
        VLog.d(tag, prefix(keyInfo) + msg);
    }

    public static void logInfo(String tag, KeyInfo keyInfo, String msg) {
        VLog.i(tag, prefix(keyInfo) + msg);
    }

    public static void logError(String tag, KeyInfo keyInfo, String msg) {
        VLog.e(tag, prefix(keyInfo) + msg);
    }

    public static void logException(String tag, KeyInfo keyInfo, String msg, Throwable e) {
        VLog.e(tag, prefix(keyInfo) + msg, e);
    }

    /** The URL without its query: everything before the first '?'. */
    public static String stripQuery(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /** The server's "data" string is Base64; this gives its bytes. */
    public static byte[] decodeData(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
