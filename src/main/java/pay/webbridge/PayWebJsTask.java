/*
 * Main-thread job that PayWebJs posts to carry out one page request, chosen by actionType. Type 0
 * closes the page, and first returns discountInfo to VivoPayTask when value is PAY_DISCOUNT_INFO.
 * Any other type parses value as a color and applies it to the host activity's system bars.
 */
package pay.webbridge;

import android.graphics.Color;

import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

public final class PayWebJsTask implements Runnable {

    /**
     * 0 closes the page; every other value is handled as a background color.
     */
    public final int actionType;
    public final PayWebJs host;
    public final String value;

    public PayWebJsTask(PayWebJs act, String value, int type) {
        this.actionType = type;
        this.host = act;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.actionType) {
            case 0:
                if ("PAY_DISCOUNT_INFO".equals(this.value)) {
                    VivoPayTask.getInstance().returnPayDiscountInfo(this.host.discountInfo);
                }
                if (this.host.pageListener != null) {
                    this.host.pageListener.closePage();
                    return;
                } else {
                    return;
                }
            default:
                // Does nothing when the activity is no longer valid or no host is set.
                if (SdkUtils.checkActivityValid(this.host.activity) && this.host.host != null) {
                    String colorInfo = this.value;
                    int color = this.host.activity.getResources().getColor(R.color.pay_plugin_wallet_common_white);
                    // Color.parseColor accepts forms such as "#RRGGBB"; for input it rejects, such
                    // as "blue-ish", the white resource color read above stays.
                    try {
                        color = Color.parseColor(colorInfo);
                    } catch (Exception e) {
                        WLog.e("PayWebJs", "setCashierContentBg error:" + colorInfo);
                    }
                    // The cast requires host to be a PayWebActivity; the color is stored as its
                    // default bar color and then applied.
                    PayWebActivity payWebActivity = (PayWebActivity) this.host.host;
                    payWebActivity.defaultBarColor = color;
                    payWebActivity.updateSystemBarColor();
                    return;
                }
                return;
        }
    }
}
