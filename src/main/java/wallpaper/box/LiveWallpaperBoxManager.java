/*
 * Lazily created singleton that sends string requests to a box service and returns the replies.
 * Each query builds a JSON object carrying the caller's package name and calls the service with a
 * 2000 ms limit. Each query also unbinds in a finally block, so afterwards serviceClient and
 * context are null and must be set again before another query. Exceptions are logged rather than
 * thrown.
 */
package wallpaper.box;

import android.content.Context;
import android.text.TextUtils;

import app.boxservice.BoxServiceApi;
import app.boxservice.BoxServiceClient;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONObject;

public class LiveWallpaperBoxManager {

    public Context context;
    public BoxServiceApi serviceClient;
    public boolean bound = false;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile LiveWallpaperBoxManager instance;
    public static Object lock = new Object();

    public static LiveWallpaperBoxManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LiveWallpaperBoxManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null for an empty reply; a null context or serviceClient throws inside the try, is
     * logged, and still reaches unbindService.
     */
    public String queryPreinstallRes() {
        String getLiveRes = null;
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("callPkgName", context.getPackageName());
            String requestParam = paramJson.toString();
            if (TextUtils.isEmpty(requestParam)) {
                ThemeLog.debug("LiveWallpaperBoxUtils", "step1 null");
                return null;
            }

            getLiveRes = ((BoxServiceClient) serviceClient).call("getPreinstallRes", requestParam, 2000L);
            if (TextUtils.isEmpty(getLiveRes)) {
                ThemeLog.debug("LiveWallpaperBoxUtils", "step2 null");
                return null;
            }
        } catch (Exception e) {
            ThemeLog.error("LiveWallpaperBoxUtils", "" + e.getMessage());
        } finally {
            unbindService();
        }
        return getLiveRes;
    }

    public String queryServiceMetaData() {
        String metaData = null;
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("callPkgName", context.getPackageName());
            String requestParam = paramJson.toString();
            if (TextUtils.isEmpty(requestParam)) {
                return null;
            }
            metaData = ((BoxServiceClient) serviceClient).call("getServiceMetaData", requestParam, 2000L);
            if (TextUtils.isEmpty(metaData)) {
                return null;
            }
        } catch (Exception e) {
            ThemeLog.error("LiveWallpaperBoxUtils", "getServiceMetaData" + e.getMessage());
        } finally {
            unbindService();
        }
        return metaData;
    }

    /**
     * Unbinds only when the client's connectionState is 2 and unregisters the callback under the
     * same condition; a failure while unregistering is logged, so the fields are still cleared.
     * Does nothing when serviceClient is already null.
     */
    public void unbindService() {
        if (serviceClient != null) {
            bound = false;
            BoxServiceClient client = (BoxServiceClient) serviceClient;
            ThemeLog.debug("ComAIDLServiceClient", "[unBindService]");
            if (client.connectionState == 2) {
                client.context.unbindService(client.connection);
            }
            try {
                if (client.boxService != null && client.connectionState == 2) {
                    client.boxService.unregisterCallback(client.callback);
                }
            } catch (Exception e) {
                ExposeLogUtils.appendExceptionError(e, new StringBuilder("unRegisteCallback exception "), "ComAIDLServiceClient");
            }
            serviceClient = null;
            context = null;
        }
    }

}
