/*
 * Connects web-page download requests to the app-store service reached through
 * AppCompatHolder.appCompatInstance. init registers a connection listener once. registerCallback
 * and unregisterCallback keep a list of callbacks. The first callback registers a
 * PackageStatusListener with the service, and removing the last one unregisters it.
 * requestDownloadProgress and requestDownloadStatus wrap a package array, post the request to a
 * private background thread, and deliver the reply through DataResponseHandler modes 1 and 2. Both
 * request methods do nothing until `supported` is true, which DataResponseHandler mode 0 sets from
 * the service's reply.
 */
package app.download.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import download.DownloadServerImpl;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.listener.IAppDownloadCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compat.AppCompatHolder;
import download.DeferredCallRunnable;
import point.task.PointHolder;
import point.task.PointManager;
import app.task.Logger2;

public final class AppDownloadManager {
    /**
     * Registered callbacks, shared with PackageStatusListener and AppStoreConnectionListener.
     * Being copy-on-write lets those listeners loop over a snapshot while callbacks are added or
     * removed.
     */
    public final CopyOnWriteArrayList downloadCallbacks;

    /**
     * Runs on the "AppDownload-Thread" looper started in the constructor. The same handler is
     * passed to the service when registering and unregistering, and it queues the deferred
     * requests.
     */
    public final Handler handler;

    /**
     * Set before the service call in init, so a failed first attempt is not retried by a later
     * init.
     */
    public volatile boolean initialized;
    /**
     * Written by DataResponseHandler mode 0 and read by both request methods as their gate.
     */
    public volatile boolean supported;

    public AppDownloadManager() {
        this.downloadCallbacks = new CopyOnWriteArrayList();
        HandlerThread handlerThread = new HandlerThread("AppDownload-Thread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Example: ["a","b"] becomes {"info":{"value":["a","b"]}}. If a put fails, the error is logged
     * and whatever was built so far is returned, possibly "{}".
     */
    public static String buildPackageInfo(final JSONArray packages) {
        JSONObject root = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put("value", packages);
            root.put("info", info);
        } catch (JSONException e) {
            Logger2.error("AppDownloadManager", "buildPkgInfoStr error", e);
        }
        return root.toString();
    }

    /**
     * Finds the current process name by matching this pid among the running processes, then
     * prefixes it. For a process named "my.app:push" the result is
     * "pointDownloadRegister-my.app:push".
     */
    public static String getRegisterTag() {
        String processName = null;
        Context context = PointHolder.instance.context;
        if (context != null) {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                if (processes != null) {
                    Iterator iterator = processes.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.error("SystemPropertiesUtils", "getProcessName", e);
            }
        }
        // Falls back to the package name when no running process matched or the lookup threw, and
        // to "" when there is no context, giving "pointDownloadRegister-".
        if (TextUtils.isEmpty(processName)) {
            PointManager pointManager = PointHolder.instance;
            processName = pointManager.context == null ? "" : pointManager.context.getPackageName();
        }
        Logger2.info("AppDownloadManager", "tagKey = " + processName);
        return "pointDownloadRegister-" + processName;
    }

    /**
     * The status listener is registered when the list is empty, before the duplicate check. Only
     * the first callback of each empty-to-non-empty cycle triggers t0.
     */
    public final void registerCallback(final IAppDownloadCallback callback) {
        CopyOnWriteArrayList callbacks = this.downloadCallbacks;
        if (callbacks != null && callback != null) {
            if (callbacks.size() == 0) {
                Logger2.info("AppDownloadManager", "registerStateCallback");
                AppCompatHolder.appCompatInstance.t0(getRegisterTag(), this.handler, new PackageStatusListener(this));
            }

            // A callback already in the list is not added twice, so it gets each event once.
            if (callbacks.contains(callback)) {
                return;
            }

            callbacks.add(callback);
        }
    }

    /**
     * Only the first call reaches the service. Later calls just log a warning.
     */
    public final void init() {
        if (this.initialized) {
            Logger2.warn("AppDownloadManager", "AppDownloadManager has initialized");
        } else {
            this.initialized = true;
            try {
                DownloadServerImpl appCompat = AppCompatHolder.appCompatInstance;
                Context context = GalveZo.getInstance().getContext();
                String tag = getRegisterTag();
                // Connection events go to AppStoreConnectionListener, which clears the callback
                // list on disconnect.
                appCompat.T(context, tag, new AppStoreConnectionListener(this));
            } catch (Exception e) {
                Logger2.error("AppDownloadManager", "AppStore init fail", e);
            }
        }
    }

    /**
     * Undoes registerCallback. When the list becomes empty, D0 is called with the same recomputed
     * tag and the same handler that t0 received, so the tag must stay stable for the process.
     */
    public final void unregisterCallback(final WebViewWrapper callback) {
        CopyOnWriteArrayList callbacks = this.downloadCallbacks;
        if (callbacks != null && callback != null) {
            if (!callbacks.contains(callback)) {
                return;
            }

            if (!callbacks.remove(callback)) {
                Logger2.warn("AppDownloadManager", "mDownloadCallbacks no contain item");
            }

            if (callbacks.size() == 0) {
                Logger2.info("AppDownloadManager", "unregisterDownloadCallback");
                DownloadServerImpl appCompat = AppCompatHolder.appCompatInstance;
                String tag = getRegisterTag();
                Handler handler = this.handler;
                appCompat.D0(tag, handler);
            }
        }
    }

    /**
     * The reply arrives in DataResponseHandler mode 1 and is forwarded to webViewWrapper under the
     * given callback id.
     */
    public final void requestDownloadProgress(final JSONArray jSONArray, final String string, final WebViewWrapper webViewWrapper) {
        if (!this.supported) {
            Logger2.warn("AppDownloadManager", "requestMultipleDownloadProgress fail: app no support");
            return;
        }
        String str = buildPackageInfo(jSONArray);
        DownloadServerImpl appCompat = AppCompatHolder.appCompatInstance;
        Handler handler = this.handler;
        DataResponseHandler con = new DataResponseHandler(this, webViewWrapper, string, 1);
        DownloadServerImpl appStoreInterface = appCompat;
        // With no service instance nothing is sent and the callback is never answered.
        if (appStoreInterface != null) {
            if (handler != null) {
                // The service call is deferred onto the download thread; selector 0 is used here
                // and 1 in the status request.
                handler.post(new DeferredCallRunnable(appStoreInterface, str, handler, con, 0));
            } else {
                appStoreInterface.u(str, null, con);
            }
        }
    }

    /**
     * Same flow as requestDownloadProgress, but it uses DataResponseHandler mode 2, selector 1,
     * and the service's G call when there is no handler.
     */
    public final void requestDownloadStatus(final JSONArray jSONArray, final String string, final WebViewWrapper webViewWrapper) {
        if (!this.supported) {
            Logger2.warn("AppDownloadManager", "requestMultipleDownloadStatus fail: app no support");
            return;
        }
        String str = buildPackageInfo(jSONArray);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        DownloadServerImpl appCompat = AppCompatHolder.appCompatInstance;
        Handler handler = this.handler;
        DataResponseHandler con = new DataResponseHandler(this, webViewWrapper, string, 2);
        DownloadServerImpl appStoreInterface = appCompat;
        if (appStoreInterface != null) {
            if (handler != null) {
                handler.post(new DeferredCallRunnable(appStoreInterface, str, handler, con, 1));
            } else {
                appStoreInterface.G(str, null, con);
            }
        }
    }
}
