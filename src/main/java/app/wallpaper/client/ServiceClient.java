/*
 * Lazily creates one shared client that asks a bound AIDL service for its metadata and then
 * unbinds. The context and service fields are set from outside before a query, and every query
 * clears them again.
 */
package app.wallpaper.client;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONObject;

import app.wallpaper4.ComAidlServiceClient;


public final class ServiceClient {
    public static volatile ServiceClient instance;
    public static final Object LOCK = new Object();
    public Context context;
    public ComAidlServiceClient service;
    public boolean connected;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under LOCK stops two threads from each creating one.
     */
    public static ServiceClient getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    ServiceClient client = new ServiceClient();
                    client.connected = false;
                    instance = client;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the service's reply to getServiceMetaData, or null when the reply is empty or any
     * exception occurs, such as a null context or service. The finally unbinds on every path, so a
     * second query needs both fields set again.
     */
    public final String queryServiceMetaData() {
        String metaData = null;
        try {
            try {
                JSONObject param = new JSONObject();
                param.put("callPkgName", context.getPackageName());
                String paramStr = param.toString();
                if (!TextUtils.isEmpty(paramStr)) {
                    String result = service.call("getServiceMetaData", paramStr);
                    if (!TextUtils.isEmpty(result)) {
                        metaData = result;
                    }
                }
            } catch (Exception e) {
                ThemeLog.error("LiveWallpaperBoxUtils", "getServiceMetaData" + e.getMessage());
            }
            return metaData;
        } finally {
            unbind();
        }
    }

    public final void unbind() {
        ComAidlServiceClient client = this.service;
        if (client != null) {
            this.connected = false;
            StringBuilder message = new StringBuilder();
            message.append("[unBindService]");
            ThemeLog.debug("ComAIDLServiceClient", message.toString());
            // Only a connected client (state 2) is unbound; it registers no callback to remove.
            if (client.mConnected == 2) {
                client.mContext.unbindService(client.mConn);
            }

            this.service = null;
            this.context = null;
        }
    }
}
