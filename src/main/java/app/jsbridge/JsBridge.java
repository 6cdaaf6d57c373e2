/*
 * Implements the IJsInterface bridge by passing calls, each with its string argument unchanged, to
 * one JsInterfaceImpl built around the WebViewWrapper given to the constructor. The forwarding
 * methods parse nothing and reply nothing themselves. Each one checks the handler and then
 * delegates.
 */
package app.jsbridge;

import com.vivo.galvezo.core.business.common.IJsInterface;

import app.download.bridge.JsInterfaceImpl;
import app.download.bridge.WebViewWrapper;

public final class JsBridge implements IJsInterface {

    /**
     * Assigned once in the constructor and final, so every forwarding call reaches the same
     * implementation instance and, through it, the same WebViewWrapper.
     */
    public final JsInterfaceImpl handler;

    /**
     * The handler is created here rather than lazily, so a JsBridge can take calls as soon as it
     * is constructed.
     */
    public JsBridge(WebViewWrapper webViewWrapper) {
        this.handler = new JsInterfaceImpl(webViewWrapper);
    }

    /**
     * Every forwarding method returns void, so any answer for the caller has to be produced by the
     * handler, not by this class.
     */
    @Override
    public final void getGalveZoVersion(String data) {
        if (handler != null) {
            handler.getGalveZoVersion(data);
        }
    }

    @Override
    public final void downloadApp(String data) {
    }

    @Override
    public final void getDownloadStatus(String data) {
        if (handler != null) {
            handler.getDownloadStatus(data);
        }
    }

    @Override
    public final void sendEvent(String data) {
        if (handler != null) {
            handler.sendEvent(data);
        }
    }

    @Override
    public final void reportClickMonitor(String data) {
        if (handler != null) {
            handler.reportClickMonitor(data);
        }
    }

    @Override
    public final void reportDspMonitor(String data) {
        if (handler != null) {
            handler.reportDspMonitor(data);
        }
    }

    @Override
    public final void getAppUsage(String data) {
        if (handler != null) {
            handler.getAppUsage(data);
        }
    }

    @Override
    public final void getPackageStatus(String data) {
        if (handler != null) {
            handler.getPackageStatus(data);
        }
    }

    @Override
    public final void openApp(String data) {
        if (handler != null) {
            handler.openApp(data);
        }
    }

    @Override
    public final void startBridge(String data) {
        if (handler != null) {
            handler.startBridge(data);
        }
    }

    @Override
    public final void doLogin(String data) {
        if (handler != null) {
            handler.doLogin(data);
        }
    }

    @Override
    public final void getAppVersion(String data) {
        if (handler != null) {
            handler.getAppVersion(data);
        }
    }

    @Override
    public final void getRandomNum(String data) {
        if (handler != null) {
            handler.getRandomNum(data);
        }
    }

    /**
     * The V2 variants go to their own handler methods, not to the unsuffixed ones, so the two
     * versions can behave differently.
     */
    @Override
    public final void getRandomNumV2(String data) {
        if (handler != null) {
            handler.getRandomNumV2(data);
        }
    }

    @Override
    public final void getSecurityString(String data) {
        if (handler != null) {
            handler.getSecurityString(data);
        }
    }

    @Override
    public final void getSecurityStringV2(String data) {
        if (handler != null) {
            handler.getSecurityStringV2(data);
        }
    }
}
