package utils;

import android.content.Context;
import android.view.Window;

import core.StatusBarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import pay.core.net.data.error.DataLoadError;
import presenter.PayResponseCallback;

/**
 * Helpers of the checkout screen: its requests, amounts and status bar.
 */
public final class PayUtils {
    private PayUtils() {
    }

    /** The methods of the pay gateway that the checkout screen calls. */
    public static final class ApiPath {
        public static final String FONT_PAY = "exvivopay.trade.appfrontpay";
    }

    /** The pay service is a stand-in here: nothing is sent, and the callback hears of a failure. */
    public static void request(String apiPath, Map<String, String> params, PayResponseCallback callback) {
        DataLoadError error = new DataLoadError("-2");
        error.errorMsg = "pay service unavailable";
        callback.onFailure(error);
    }

    /** The amount with two decimals, as "12.50"; the text unchanged when it is no number. */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return amount;
        }
    }

    public static boolean isNightMode(Context context) {
        return StatusBarUtils.isDarkMode(context);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        StatusBarUtils.setLightStatusBar(window, light);
    }
}
