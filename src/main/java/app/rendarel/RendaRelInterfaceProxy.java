/*
 * Exposes IJsInterface calls to page script and forwards each one, with its string argument
 * unchanged, to a replaceable delegate after logging the method name. While delegate is null, a
 * call is dropped silently, with no log line and no reply to the page. WebView runs
 * @JavascriptInterface methods on its own background thread, not the main thread.
 */
package app.rendarel;

import android.webkit.JavascriptInterface;

import com.vivo.galvezo.core.business.common.IJsInterface;

import app.log.Logger2;

public final class RendaRelInterfaceProxy implements IJsInterface {
    /**
     * Target of all forwarded calls; it can be set or swapped at any time, and null turns the
     * proxy into a no-op.
     */
    public IJsInterface delegate;

    @Override
    @JavascriptInterface
    public void doLogin(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy doLogin");
            delegate.doLogin(data);
        }
    }

    @Override
    @JavascriptInterface
    public void downloadApp(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy downloadApp");
            delegate.downloadApp(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getAppUsage(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getAppUsage");
            delegate.getAppUsage(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getAppVersion(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getAppVersion");
            delegate.getAppVersion(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getDownloadStatus(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getDownloadStatus");
            delegate.getDownloadStatus(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getPackageStatus(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getPackageStatus");
            delegate.getPackageStatus(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getGalveZoVersion(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getGalveZoVersion");
            delegate.getGalveZoVersion(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getRandomNum(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getRandomNum");
            delegate.getRandomNum(data);
        }
    }

    /**
     * The V2 variants forward to their own delegate methods, not to the unversioned ones.
     */
    @Override
    @JavascriptInterface
    public void getRandomNumV2(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getRandomNumV2");
            delegate.getRandomNumV2(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getSecurityString(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getSecurityString");
            delegate.getSecurityString(data);
        }
    }

    @Override
    @JavascriptInterface
    public void getSecurityStringV2(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy getSecurityString");
            delegate.getSecurityStringV2(data);
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy openApp");
            delegate.openApp(data);
        }
    }

    @Override
    @JavascriptInterface
    public void reportClickMonitor(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy reportClickMonitor");
            delegate.reportClickMonitor(data);
        }
    }

    @Override
    @JavascriptInterface
    public void reportDspMonitor(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy reportDspMonitor");
            delegate.reportDspMonitor(data);
        }
    }

    /**
     * As with the other calls, the payload is passed through as-is; no parsing or validation
     * happens here.
     */
    @Override
    @JavascriptInterface
    public void sendEvent(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy sendEvent");
            delegate.sendEvent(data);
        }
    }

    @Override
    @JavascriptInterface
    public void startBridge(String data) {
        if (delegate != null) {
            Logger2.log("RendaRelInterfaceProxy", "InterfaceProxy startBridge");
            delegate.startBridge(data);
        }
    }
}
