/*
 * Passes a web page's download requests on to its JsBridge and posts app-store events back to the
 * page's registered JS callbacks on the main thread. The constructor hands this object to the
 * bridge with setHandler, so the bridge reports through callJs and the IAppDownloadCallback
 * methods. getDownloadStatus is what fills the status and progress callback sets, and release
 * empties them before letting the bridge go. With a null bridge, every forwarding call does
 * nothing, and events can still be posted.
 */
package app.download.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.galvezo.listener.IAppDownloadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The JS interface of one point-task web page. Download calls go to the page's bridge; download
 * status and progress events go back to the page's registered JS callbacks. The other calls (login,
 * monitors, security strings, random numbers, usage) belong to the points service, which is not
 * part of this app: they are logged and not answered.
 */
public class WebViewWrapper implements IAppDownloadCallback {
    private static final String TAG = "WebViewWrapper";

    public final JsBridge bridge;
    /**
     * Events arrive on whatever thread the app store uses; posting to the main looper means the
     * page's callbacks always run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** JS functions told about package status changes. */
    public final Set<String> statusCallbacks = Collections.synchronizedSet(new LinkedHashSet<>());
    /** JS functions told about download progress. */
    public final Set<String> progressCallbacks = Collections.synchronizedSet(new LinkedHashSet<>());

    /**
     * A null bridge is accepted and makes every download call and JS result a no-op.
     */
    public WebViewWrapper(JsBridge bridge) {
        this.bridge = bridge;
        if (bridge != null) {
            bridge.setHandler(this);
        }
    }

    public final void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Calls the page's JS function with the result. */
    @Override
    public void callJs(String callback, String result) {
        if (bridge != null) {
            bridge.sendResult(callback, result);
        }
    }

    /**
     * The sets are cleared before the bridge is released, so events already queued no longer find
     * registered callbacks to reach.
     */
    public void release() {
        statusCallbacks.clear();
        progressCallbacks.clear();
        if (bridge != null) {
            bridge.onRelease();
        }
    }

    @Override
    public void onAppStoreDisConnected() {
        Log.d(TAG, "app store disconnected");
    }

    @Override
    public void onPackageStatusChange(String packageName, int status) {
        // The payload is built on the calling thread and only its dispatch goes to the main
        // thread; the status task is tagged 1 and the progress task 2.
        CallbackDispatchTask task = new CallbackDispatchTask(this, event(packageName, "status", status), 1);
        post(task::run);
    }

    @Override
    public void onDownloadProgressChange(String packageName, int progress) {
        CallbackDispatchTask task = new CallbackDispatchTask(this, event(packageName, "progress", progress), 2);
        post(task::run);
    }

    /**
     * For example ("com.a", "status", 3) gives {"packageName":"com.a","status":3}. If put fails,
     * the error is logged and whatever was put so far is still returned.
     */
    private static String event(String packageName, String key, int value) {
        JSONObject object = new JSONObject();
        try {
            object.put("packageName", packageName);
            object.put(key, value);
        } catch (Exception e) {
            Log.e(TAG, "event: " + e.getMessage());
        }
        return object.toString();
    }

    public void startBridge(String param) {
        if (bridge != null) {
            bridge.startBridge(param);
        }
    }

    public void downloadApp(String param) {
        if (bridge != null) {
            bridge.downloadApp(param);
        }
    }

    public void browserDownloadApp(String pkgName, String channelId) {
        if (bridge != null) {
            bridge.browserDownloadApp(pkgName, channelId);
        }
    }

    /** param: {"callback": JS function, "packages": [package names]}; the callback then gets status changes. */
    public void getDownloadStatus(String param) {
        try {
            JSONObject object = new JSONObject(param);
            String callback = object.optString("callback");
            JSONArray packages = object.optJSONArray("packages");
            // optString gives "" when the key is absent, so a missing callback returns here
            // without registering anything.
            if (callback.isEmpty()) {
                return;
            }
            // The same function joins both sets; the sets ignore duplicates, so asking again does
            // not register it twice, and they keep registration order.
            statusCallbacks.add(callback);
            progressCallbacks.add(callback);
            // Without a packages array the callback stays registered for later events, but no
            // initial status or progress is requested.
            if (bridge != null && packages != null) {
                bridge.requestStatus(callback, packages, object);
                bridge.requestProgress(callback, packages, object);
            }
        } catch (Exception e) {
            // Invalid JSON in param ends up here, and nothing is registered.
            Log.e(TAG, "getDownloadStatus: " + e.getMessage());
        }
    }

    /**
     * Same handling as getDownloadStatus, including the callback registration.
     */
    public void getPackageStatus(String param) {
        getDownloadStatus(param);
    }

    private void notServed(String call, String param) {
        Log.d(TAG, call + " is not served here: " + param);
    }

    public void getAppVersion(String param) {
        notServed("getAppVersion", param);
    }

    public void openApp(String param) {
        notServed("openApp", param);
    }

    public void doLogin(String param) {
        notServed("doLogin", param);
    }

    public void getSecurityString(String param) {
        notServed("getSecurityString", param);
    }

    public void getSecurityStringV2(String param) {
        notServed("getSecurityStringV2", param);
    }

    public void getRandomNum(String param) {
        notServed("getRandomNum", param);
    }

    public void getRandomNumV2(String param) {
        notServed("getRandomNumV2", param);
    }

    public void getAppUsage(String param) {
        notServed("getAppUsage", param);
    }

    public void sendEvent(String param) {
        notServed("sendEvent", param);
    }

    public void getGalveZoVersion(String param) {
        notServed("getGalveZoVersion", param);
    }

    public void reportClickMonitor(String param) {
        notServed("reportClickMonitor", param);
    }

    public void reportDspMonitor(String param) {
        notServed("reportDspMonitor", param);
    }
}
