/*
 * Exposes methods to page JavaScript through @JavascriptInterface, so the hosted cashier page can
 * report payment and discount results, register referrer URLs, and ask native code to close,
 * reload or restyle. Payment results build up in payResult and reach VivoPayTask when close()
 * runs. Parsed discount data is kept in discountInfo and also stored through SdkUtils as preload
 * data. Work that touches the screen is posted to a main-thread Handler as PayWebJsTask or lambda
 * runnables, because WebView calls JavaScript interface methods on a background thread.
 */
package pay.webbridge;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayDiscountInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import com.vivo.wallet.pay.plugin.util.SDKConstants;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayWebJs {
    public final Activity activity;
    /**
     * Receives reload and close requests; while it is null those requests are dropped.
     */
    public CashierPageListener pageListener;
    public final PayResultCodeInfo payResult;
    public PayDiscountInfo discountInfo;
    /**
     * Names of native actions the page has marked as active; created lazily by handleNativeAction.
     */
    public HashSet pendingSet;
    /**
     * Chooses how returnPayDiscountInfo parses its input: false for one JSON object, true for a
     * JSON array of objects.
     */
    public boolean arrayResult;
    /**
     * Maps URL prefixes to referrer values; filled by addUrlRefer and read by getReferUrl.
     */
    public final ConcurrentHashMap urlRefers = new ConcurrentHashMap();
    /**
     * Optional hook that notifyDiscountInfo runs after it hands over the discount info.
     */
    public DismissAnimationListener cleanup;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * PayWebJsTask casts this to PayWebActivity when it applies a background color.
     */
    public PayWebHost host;

    public PayWebJs(Activity act) {
        this.activity = act;
        // Default result until the page reports one, so closing without a report returns code
        // 20002 with the user-cancel text.
        this.payResult = new PayResultCodeInfo();
        this.payResult.setPayResultCode(20002);
        this.payResult.setPayResultInfo(act.getString(R.string.pay_plugin_user_cancel));
    }

    public final String getReferUrl(String url) {
        String res = SDKConstants.VIVOPAY_DOMAIN;
        if (!TextUtils.isEmpty(url) && this.urlRefers.size() > 0) {
            Iterator iterator = this.urlRefers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String keyUrl = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!(TextUtils.isEmpty(keyUrl) || TextUtils.isEmpty(value) || !url.startsWith(keyUrl))) {
                    res = value;
                    WLog.d("PayWebJs", "getReferUrl url success");
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Returns the installed versionCode of packageName, or 0 when the package is not found or the
     * lookup throws; the exception is only printed.
     */
    @JavascriptInterface
    public int checkPackageVersionCode(String packageName) {
        Exception e;
        int res = 0;
        try {
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                res = packageInfo.versionCode;
            }
        } catch (Exception e2) {
            e = e2;
            e.printStackTrace();
            return res;
        }
        return res;
    }

    /**
     * Expects JSON with code, msg, errormsg and vcoinBalance. getString throws if any key is
     * missing, and then payResult stays unchanged and the error is logged. Code "10000" becomes
     * success 20000, and "20000" becomes failure 20001 with errormsg or the default failure text.
     * Any other code keeps the previous result.
     */
    @JavascriptInterface
    public void returnVCoinPayResult(String payResult) {
        String code;
        try {
            JSONObject json = new JSONObject(payResult);
            code = json.getString("code");
            // The msg value is discarded, and vcoinBalance below is too, but a missing key still
            // throws and stops the update.
            json.getString("msg");
            String errormsg = json.getString("errormsg");
            json.getString("vcoinBalance");
            WLog.i("PayWebJs", "returnVCoinPayResult code== " + code);
            if ("10000".equals(code)) {
                this.payResult.setPayResultCode(20000);
                this.payResult.setPayResultInfo(this.activity.getString(R.string.pay_plugin_result_success));
            } else if ("20000".equals(code)) {
                this.payResult.setPayResultCode(20001);
                if (TextUtils.isEmpty(errormsg)) {
                    this.payResult.setPayResultInfo(this.activity.getString(R.string.pay_plugin_result_failed));
                } else {
                    this.payResult.setPayResultInfo(errormsg);
                }
            }
        } catch (Exception e) {
            PluginUtils.appendMessageAndWLogError(e, new StringBuilder("pay result return error: "), "PayWebJs");
        }
    }

    /**
     * Maps the page's status to a result code: "1" to success 20000, "3" to 20011, "5" to 20009,
     * and "2" or "4" to failure 20001. Non-success codes take errormsg, or the default failure
     * text when errormsg is empty. Both keys must be present, or the whole call is logged and
     * ignored.
     */
    @JavascriptInterface
    public void returnPayResult(String payResult) {
        String status;
        String msg;
        try {
            JSONObject json = new JSONObject(payResult);
            status = json.getString("payResult");
            msg = json.getString("errormsg");
            WLog.i("PayWebJs", "returnPayResult payResult== " + status);
            if ("1".equals(status)) {
                this.payResult.setPayResultCode(20000);
                this.payResult.setPayResultInfo(this.activity.getString(R.string.pay_plugin_result_success));
                // Success keeps the success text and skips the message handling below.
                return;
            }
            if ("3".equals(status)) {
                this.payResult.setPayResultCode(20011);
            } else if ("5".equals(status)) {
                this.payResult.setPayResultCode(20009);
            } else if ("2".equals(status) || "4".equals(status)) {
                this.payResult.setPayResultCode(20001);
            } else {
                // An unknown status such as "0" returns before code or message change.
                return;
            }
            if (TextUtils.isEmpty(msg)) {
                this.payResult.setPayResultInfo(this.activity.getString(R.string.pay_plugin_result_failed));
            } else {
                this.payResult.setPayResultInfo(msg);
            }
        } catch (Exception e) {
            PluginUtils.appendMessageAndWLogError(e, new StringBuilder("pay result return error: "), "PayWebJs");
        }
    }

    /**
     * Hands the current discountInfo, which may be null, to VivoPayTask with the flag true, then
     * runs the cleanup hook if one is set.
     */
    @JavascriptInterface
    public void notifyDiscountInfo() {
        VivoPayTask.getInstance().returnPayDiscountInfo(this.discountInfo, true);
        if (this.cleanup != null) {
            this.cleanup.onTaskRejected();
        }
    }

    @JavascriptInterface
    public void returnPayDiscountInfo(String info) {
        WLog.i("PayWebJs", "returnPayDiscountInfo");
        // Null or empty input changes nothing, including the preload copy.
        if (!TextUtils.isEmpty(info)) {
            PayDiscountInfo payDiscountInfo = null;
            // Single-object mode: parse one PayDiscountInfo with Gson and let it convert its
            // contents with the same Gson.
            if (!this.arrayResult) {
                try {
                    Gson gson = new Gson();
                    PayDiscountInfo parsed = (PayDiscountInfo) gson.fromJson(info, PayDiscountInfo.class);
                    parsed.changeObjectToGson(gson);
                    payDiscountInfo = parsed;
                } catch (Exception e) {
                    PluginUtils.appendMessageAndWLogError(e, new StringBuilder("payDiscountInfo parse error: "), "PayWebJs");
                }
                // After a parse failure payDiscountInfo is still null here, so a bad object clears
                // both the field and the preload copy.
                this.discountInfo = payDiscountInfo;
                SdkUtils.setPreloadPayDiscountInfo(payDiscountInfo);
                return;
            }
            // Array mode: wrap every parsed element in the list of a new container;
            // changeObjectToGson runs on each element's nested entries.
            try {
                this.discountInfo = new PayDiscountInfo();
                this.discountInfo.setPayDiscountInfos(new ArrayList());
                JSONArray array = new JSONArray(info);
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    PayDiscountInfo tempDiscountInfo = (PayDiscountInfo) gson.fromJson(array.getString(i), PayDiscountInfo.class);
                    for (PayDiscountInfo discount : tempDiscountInfo.getPayDiscountInfos()) {
                        discount.changeObjectToGson(gson);
                    }
                    this.discountInfo.getPayDiscountInfos().add(tempDiscountInfo);
                    // The container takes the first positive sourceLoadType among the elements;
                    // for elements with 0 and 3, it ends with 3.
                    if (this.discountInfo.getSourceLoadType() <= 0 && tempDiscountInfo.getSourceLoadType() > 0) {
                        this.discountInfo.setSourceLoadType(tempDiscountInfo.getSourceLoadType());
                    }
                }
            } catch (Exception e2) {
                PluginUtils.appendMessageAndWLogError(e2, new StringBuilder("returnPayDiscountInfo error:"), "PayWebJs");
                // A failure at any element also throws away the elements already collected, so
                // null is stored.
                this.discountInfo = null;
            }
            SdkUtils.setPreloadPayDiscountInfo(this.discountInfo);
        }
    }

    /**
     * Stores refer for URLs that start with urlMark and returns true. It returns false and stores
     * nothing if either value is empty; a repeated urlMark replaces its earlier refer.
     */
    @JavascriptInterface
    public boolean addUrlRefer(String urlMark, String refer) {
        if (TextUtils.isEmpty(urlMark) || TextUtils.isEmpty(refer)) {
            return false;
        }
        this.urlRefers.put(urlMark, refer);
        return true;
    }

    /**
     * Calls pageListener on the calling thread, unlike closePage, which posts to the main thread.
     */
    @JavascriptInterface
    public void reload() {
        WLog.i("PayWebJs", "reload h5 cashier");
        if (this.pageListener != null) {
            this.pageListener.reload();
        }
    }

    /**
     * Posts a type-0 PayWebJsTask; when pageName is PAY_DISCOUNT_INFO, that task also returns
     * discountInfo before it closes the page.
     */
    @JavascriptInterface
    public void closePage(String pageName) {
        WLog.i("PayWebJs", "close h5 page: " + pageName);
        this.mainHandler.post(new PayWebJsTask(this, pageName, 0));
    }
    /**
     * Posts a type-1 PayWebJsTask, which parses bg as a color and falls back to white if parsing
     * fails.
     */
    @JavascriptInterface
    public void setCashierContentBg(String bg) {
        this.mainHandler.post(new PayWebJsTask(this, bg, 1));
    }

    /**
     * Tracks which native actions the page has active; adding the same name twice leaves one
     * entry.
     */
    @JavascriptInterface
    public void handleNativeAction(String value, int type) {
        // On the main thread, so pendingSet, a plain HashSet, is only touched from one thread.
        this.mainHandler.post(() -> {
            WLog.i("PayWebJs", "handleNativeAction actionName:" + value + " actionType:" + type);
            if (pendingSet == null) {
                pendingSet = new HashSet();
            }
            // Type 1 adds the action, 0 removes it, and other types are ignored.
            if (type == 1) {
                pendingSet.add(value);
            } else if (type == 0) {
                pendingSet.remove(value);
            }
        });
    }

    /**
     * Gives payResult to VivoPayTask right away, then posts a MultiTaskRunnable built with 8 and
     * this to the main thread.
     */
    @JavascriptInterface
    public void close() {
        WLog.d("PayWebJs", "close h5 cashier: " + this.payResult.getPayResultCode());
        VivoPayTask.getInstance().returnResult(this.payResult);
        this.mainHandler.post(new com.vivo.themeprocess.plugins.MultiTaskRunnable(8, this));
    }
}
