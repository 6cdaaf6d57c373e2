/*
 * Handles the result of a script check: when isDefined is true it calls themeMode in the web view
 * with the stored string and ignores the result. The string is put into the script text unquoted,
 * so it has to be a valid JavaScript expression.
 */
package pay.webbridge;

import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.webview.BaseWebActivity;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

public final class ThemeModeCallback implements SdkUtils.JavascriptCallback {
    public final PayWebActivity activity;
    public final String themeMode;

    public ThemeModeCallback(PayWebActivity activity, String themeMode) {
        this.activity = activity;
        this.themeMode = themeMode;
    }

    @Override
    public void isDefined(Boolean isDefined) {
        if (isDefined) {
            this.activity.webView.evaluateJavascript("javascript:themeMode(" + themeMode + ")", null);
        }
    }
}
