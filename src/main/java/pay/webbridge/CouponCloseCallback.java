/*
 * Handles the result of a script check: when isDefined is true it runs closeCoupon() in the
 * activity's web view and passes the outcome to a DatabaseCleaner built with 2 and this callback.
 * Otherwise it reloads the activity's current URL and hides the title bar.
 */
package pay.webbridge;

import android.view.View;

import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;
import app.network4.DatabaseCleaner;

public final class CouponCloseCallback implements SdkUtils.JavascriptCallback {
    public final PayWebActivity activity;

    public CouponCloseCallback(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isDefined(Boolean isDefined) {
        if (isDefined) {
            this.activity.webView.evaluateJavascript("javascript:closeCoupon()", new DatabaseCleaner(2, this));
        } else {
            this.activity.loadUrl(this.activity.currentUrl);
            this.activity.titleLayout.setVisibility(View.GONE);
        }
    }
}
