/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each call logs and queues a
 * task on a main-looper handler, where the WebViewWrapper does the work. WebView invokes such
 * methods on a background thread, and posting moves the work to the main thread in arrival order.
 * Most methods are dropped until startBridge sets `started`; getAppVersion and startBridge always
 * run. browserDownloadApp has no @JavascriptInterface, so page script cannot call it and only Java
 * callers reach it.
 */
package app.download.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.vivo.galvezo.core.business.common.IJsInterface;

import app.theme.dispatch.DispatchRunnable;
import app.task.Logger2;

public final class JsInterfaceImpl implements IJsInterface {
    /**
     * Set only by startBridge, and nothing in this class clears it.
     */
    public volatile boolean started;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives every forwarded call. If it is null, queued tasks do nothing.
     */
    public final WebViewWrapper jsApi;

    public JsInterfaceImpl(final WebViewWrapper jsApi) {
        this.jsApi = jsApi;
    }

    /**
     * Queues the work and returns at once. The page gets no return value, so any result must come
     * back through a separate call to the page.
     */
    public final void post(final Runnable runnable) {
        Handler handler = this.mainHandler;
        if (handler == null) {
            return;
        }

        handler.post(runnable);
    }

    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public final void browserDownloadApp(final String pkgName, final String channelId) {
        if (!this.started) {
            Logger2.info("JsInterfaceImpl", "cancel browserDownloadApp, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call browserDownloadApp " + channelId);
        // Both strings and selector 28 go to DispatchRunnable instead of JsActionTask.
        this.post(new DispatchRunnable(this, pkgName, channelId, 28));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void doLogin(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel doLogin, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call doLogin: " + string);
        post(new JsActionTask(this, string, 3));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void downloadApp(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel downloadApp, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call downloadApp " + string);
        post(new JsActionTask(this, string, 5));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getAppUsage(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getAppUsage, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getAppUsage: " + string);
        post(new JsActionTask(this, string, 8));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getAppVersion(final String string) {
        // Not gated by `started`, so it works before startBridge.
        Logger2.debug("JsInterfaceImpl", "h5 call getAppVersion: " + string);
        post(new JsActionTask(this, string, 1));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getDownloadStatus(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getDownloadStatus, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getDownloadStatus:" + string);
        post(new JsActionTask(this, string, 14));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getPackageStatus(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getPackageStatus, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getPackageStatus: " + string);
        post(new JsActionTask(this, string, 0));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getGalveZoVersion(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getGalveZoVersion, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getGalveZoVersion: " + string);
        post(new JsActionTask(this, string, 10));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getRandomNum(final String rspString) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getRandomNum, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getRandomNum: " + rspString);
        post(new JsActionTask(this, rspString, 6));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getRandomNumV2(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getRandomNumV2, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getRandomNumV2: " + string);
        post(new JsActionTask(this, string, 7));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getSecurityString(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getSecurityString, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getSecurityString: " + string);
        post(new JsActionTask(this, string, 4));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void getSecurityStringV2(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel getSecurityStringV2, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call getSecurityStringV2: " + string);
        // Code 15 falls into the JsActionTask default branch, which runs getSecurityStringV2.
        post(new JsActionTask(this, string, 15));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void openApp(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel openApp, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call openApp: " + string);
        post(new JsActionTask(this, string, 2));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void reportClickMonitor(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel reportClickMonitor, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call reportClickMonitor: " + string);
        post(new JsActionTask(this, string, 13));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void reportDspMonitor(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel reportDspMonitor, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call reportDspMonitor: " + string);
        post(new JsActionTask(this, string, 11));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void sendEvent(final String string) {
        if (!started) {
            Logger2.info("JsInterfaceImpl", "cancel sendEvent, no start");
            return;
        }

        Logger2.debug("JsInterfaceImpl", "h5 call sendEvent: " + string);
        post(new JsActionTask(this, string, 9));
    }

    @JavascriptInterface
    @Override // com.vivo.galvezo.core.business.common.IJsInterface
    public void startBridge(final String string) {
        Logger2.debug("JsInterfaceImpl", "h5 call start: " + string);
        // The flag is set before the task is posted, so calls arriving right after pass the gate.
        // The startBridge task still runs first because it was queued first.
        started = true;
        post(new JsActionTask(this, string, 12));
    }
}
