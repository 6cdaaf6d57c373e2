/*
 * Sends an authorize request for a resource item and routes the reply to the held callback through
 * the response and error listeners. Each request is queued under the tag "authorize" plus a suffix
 * taken from the clock when the manager is built. releaseCallback clears the callback and cancels
 * pending requests under that tag. The listeners read the callback field only when a reply
 * arrives, so replies still in flight after a release are dropped without a report.
 */
package com.evmerel.theme.ixtavo.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import app.resdb.AuthorizeUtils;
import app.resdb.ResUriUtils2;

import java.util.Map;

public final class AuthorizeManager {
    static final String TAG = "AuthorizeManager";
    public AuthorizeCallback callback;
    public String requestTagSuffix;

    public void releaseCallback() {
        this.callback = null;
        ThemeApp.getInstance().cancelPendingReq("authorize" + this.requestTagSuffix);
    }

    /**
     * A null item sends nothing. The resource's key file is deleted before sending, and only a
     * successful reply writes a new one, so a refused or failed reply leaves no key behind.
     */
    public void requestAuthorize(ResItem item, String rule, String sameItemCheckLastConditionSnapshot, int amount) {
        if (item != null) {
            boolean overseas = DeviceTypeUtils.isOverseas();
            int resType = item.getResType();
            String resId = item.getResId();
            String packageId = item.getPackageId();
            AuthorizeUtils.deleteKeyFile(resType, resId);
            Map authorizePMap = PayUrlUtils.getInstance().getAuthorizePMap(packageId, resType, "free");
            String authorizeUrl = overseas ? PayUrlUtils.getInstance().getUri(4) : ResUriUtils2.getInstance().getAuthorizeUri(resId, rule, sameItemCheckLastConditionSnapshot, amount, item.getResType());
            // The request keeps a reference to authorizePMap, so entries added to the map below
            // are still posted as form parameters.
            AuthorizeRequest authorizeRequest = new AuthorizeRequest(authorizeUrl, new AuthorizeResponseListener(this, overseas, resType, resId, item), new AuthorizeErrorListener(this, item), authorizePMap);
            if (overseas) {
                authorizePMap.putAll(ThemeUriUtils.getInstance().getBaseMap(resType));
                if (TextUtils.isEmpty(authorizePMap.toString())) {
                    ThemeLog.i(TAG, "startAuthorize pvalue is empty ");
                    return;
                }
                ThemeLog.d(TAG, "startAuthorize: pMap = " + authorizePMap.toString());
                // Only the saved URL info gets the parameters appended; the queued request keeps
                // the URL it was built with.
                authorizeUrl = ThemeUtils.makeUrl(authorizeUrl, authorizePMap);
            }
            // The key joins type and id, e.g. resType 4 and resId abc give 4_abc.
            AuthorizeUtils.saveAuthorizeUrlInfo(ThemeApp.getInstance(), resType + "_" + resId, authorizeUrl);
            ThemeApp.getInstance().addToReqQueue(authorizeRequest, "authorize" + this.requestTagSuffix);
        }
    }

    public AuthorizeManager(AuthorizeCallback authorizeCallback) {
        this.requestTagSuffix = "";
        this.callback = authorizeCallback;
        // The elapsed-time suffix ties this manager's requests to its own tag, e.g. 123456 gives
        // authorize123456.
        this.requestTagSuffix = String.valueOf(SystemClock.elapsedRealtime());
    }
}
