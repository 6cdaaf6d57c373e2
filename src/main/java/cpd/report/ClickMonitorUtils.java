/*
 * Replaces every __TS__ placeholder in a click-monitor URL with the current time in milliseconds.
 * Null, empty and placeholder-free URLs are returned as given.
 */
package cpd.report;

import android.text.TextUtils;

public abstract class ClickMonitorUtils {
    public static String replaceClickMonitorUriParams(String url) {
        return TextUtils.isEmpty(url)
                ? url
                : url.contains("__TS__")
                        ? url.replace(
                                "__TS__", String.valueOf(System.currentTimeMillis()))
                        : url;
    }
}
