/*
 * Serves as a callback whose int type chooses the job: 0 empties the connection-history table, 1
 * empties the connection-info cache table, and any other value handles a page's reply to closing a
 * coupon. The first two cast the received value to an SQLiteManager and go through clearDatabase;
 * the last casts it to a String and uses target as a CouponCloseCallback.
 */
package app.network4;

import android.view.View;
import android.webkit.ValueCallback;

import app.helper.CommonUtils2;
import app.sqlite.SQLiteManager;

import com.vivo.wallet.pay.plugin.util.WLog;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

import pay.webbridge.CouponCloseCallback;

/**
 * 数据库清除
 */
public final class DatabaseCleaner implements ValueCallback {
    public final int type;
    /**
     * Read only in the coupon case, where it must be a CouponCloseCallback; the database cases
     * ignore it.
     */
    public final Object target;

    public DatabaseCleaner(final int type,
                           final Object t) {

        this.type = type;
        this.target = t;
    }

    @Override
    public void onReceiveValue(Object sqlites) {
        switch (type){
            case 0:
                clearDatabase((SQLiteManager) sqlites);
                break;
            case 1:
                clearDatabase((SQLiteManager) sqlites);
                break;
            default:
                String value = (String) sqlites;
                WLog.i("PayWebActivity", "handleCloseCoupon value:" + value);
                // Only the literal text "null" triggers the fallback; any other reply, including a
                // Java null, leaves the page as it is.
                if ("null".equals(value)) {
                    CouponCloseCallback callback = (CouponCloseCallback) target;
                    PayWebActivity activity = callback.activity;
                    // Same fallback as CouponCloseCallback when the page lacks closeCoupon: reload
                    // the current url and hide the title bar.
                    if (activity.webView != null) {
                        // The reload happens only when the activity still has its WebView.
                        activity.loadUrl(activity.currentUrl);
                        activity.titleLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    public void clearDatabase(SQLiteManager sqlites) {
        switch (type){
            case 0:
                if (sqlites == null) {
                    CommonUtils2.logDebug("ConnectHistoricalBehaviorDataBase", "sqlites is null");
                    return;
                } else {
                    try {
                        // Rows are deleted with no filter; a failure is logged at debug level and
                        // swallowed.
                        sqlites.getTable("NetworkSDK_connect_historical_behavior").deleteRows();
                    } catch (Exception e) {
                        CommonUtils2.logDebug("ConnectHistoricalBehaviorDataBase", "clear database failed");
                    }

                }

                break;
            default:

                if (sqlites == null) {
                    CommonUtils2.logDebug("ConnectionDataBase", "sqlites is null");
                    return;
                } else {
                    try {
                        sqlites.getTable("NetworkSDK_connection_info_cache").deleteRows();
                    } catch (Exception e) {
                        CommonUtils2.logDebug("ConnectionDataBase", "clear database failed");
                    }

                }
                break;
        }

    }
}
