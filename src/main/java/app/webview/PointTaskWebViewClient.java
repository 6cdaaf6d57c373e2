/*
 * Connects a point-task web page to its hosting PointTaskActivity and exposes device identifiers,
 * cookies and account values. After a render-process crash it detaches and destroys the view and
 * finishes the activity. It also clears navigation history when the activity flags a reload.
 * Identity, cookie, token and login queries are answered from PointUtils, Wave and the shared
 * PointHolder.instance.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.util.CommUtils;
import app.util.PointUtils;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.IBridge;
import com.vivo.ic.webkit.RenderProcessGoneDetail;
import com.vivo.ic.webkit.WebView;
import com.vivo.galvezo.core.business.outermedia.PointTaskActivity;
import com.vivo.security.Wave;

import point.task.PointHolder;
import point.task.PointManager;

import java.util.HashMap;
import java.util.Map;

import app.task.Logger2;

public final class PointTaskWebViewClient extends HtmlWebViewClient {
    /**
     * onRenderProcessGone allows this to be null, but doUpdateVisitedHistory requires it to be
     * non-null.
     */
    public final PointTaskActivity host;

    public PointTaskWebViewClient(PointTaskActivity host, Context context, IBridge bridge, CommonWebView commonWebView) {
        super(context, bridge, commonWebView);
        this.host = host;
    }

    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        // The container view is removed from its parent before the crashed WebView is destroyed.
        // Any failure during teardown is logged, and the activity is still finished.
        if (webView != null && mCommonWebView != null) {
            try {
                ViewParent parent = mCommonWebView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mCommonWebView);
                }
                webView.destroy();
            } catch (Exception e) {
                Logger2.e("PointTaskActivity", "Fail to destroy view");
            }
        }
        PointTaskActivity context = host;
        // finish is skipped when the activity is already finishing.
        if (!(context == null || context.isFinishing())) {
            context.finish();
        }
        // Returns true whether or not the teardown ran.
        return true;
    }

    public final void doUpdateVisitedHistory(WebView webview, String str, boolean z) {
        super.doUpdateVisitedHistory(webview, str, z);
        PointTaskActivity context = host;
        // needReload is consumed once: after it is reset, later navigations keep their history.
        if (context.needReload && webview != null) {
            context.needReload = false;
            webview.clearHistory();
        }
    }

    public final String getImei() {
        return PointUtils.getImei();
    }

    public final String getAaid() {
        // Always answers with an empty string.
        return "";
    }

    public final String getVaid() {
        return PointUtils.getVaid();
    }

    public final String getOaid() {
        return PointUtils.getOaid();
    }

    public final String getUfsid() {
        return PointUtils.getEmmcid();
    }

    public final String getValueForCookies(HashMap cookieAttrs) {
        String wave;
        try {
            // Any Throwable from the cookie call, errors included, is logged and turned into null.
            wave = Wave.getValueForCookies(PointHolder.instance.context, cookieAttrs);
        } catch (Throwable th) {
            Logger2.e("PointTaskActivity", "getValueForCookies fail");
            wave = null;
        }
        if (wave != null) {
            return wave;
        }
        return null;
    }

    public final Map getExtraCookies() {
        HashMap map = new HashMap();
        // Adds the night-mode flag and the fixed version name and code to the extra cookie map.
        map.put("vvc_ notify_pattern", CommUtils.getNightModeFlag());
        map.put("vvc_galvezo_vn", "1.4.4.3");
        map.put("vvc_galvezo_vc", String.valueOf(1443));
        return map;
    }

    public final String getToken() {
        return PointHolder.instance.getAuthToken();
    }

    public final String getUserName() {
        PointManager manager = PointHolder.instance;
        // Returns the channel from appInfo, or an empty string when appInfo or its channel is
        // null.
        if (manager.appInfo == null || manager.appInfo.channel == null) {
            return "";
        }
        return manager.appInfo.channel;
    }

    public final String getOpenId() {
        return PointHolder.instance.getOpenId();
    }

    public final boolean isLogin() {
        // appInfo must be set here, since this method does no null check.
        return PointHolder.instance.appInfo.hasIdentity();
    }
}
