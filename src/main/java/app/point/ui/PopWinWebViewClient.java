/*
 * Shows the manager's prepared PopupWindow once a page for the current pop-up task finishes
 * loading, cancels that task when loading fails, rebuilds the web view after its renderer dies,
 * and supplies identity and cookie values to the web bridge. It reads and writes PopWinManager
 * fields directly: currentPopWin, popupWindow, pendingAlertId, handler, timeoutTask, popView,
 * webView and popupInitialized. A successful show runs in order: showAtLocation, remove the
 * timeout callback, clear the pending id, mark the task shown, and report exposure.
 */
package app.point.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.util.CommUtils;
import app.util.PointUtils;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.galvezo.GalveZo;
import com.vivo.security.Wave;

import point.task.PointHolder;
import point.task.PointManager;
import app.task.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class PopWinWebViewClient extends HtmlWebViewClient {
    public final PopWinManager popWinManager;

    public PopWinWebViewClient(PopWinManager popWinManager, Context context, CommonWebView webView) {
        super(context, webView.getBridge(), webView);
        this.popWinManager = popWinManager;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        View anchorView;
        Logger2.debug("PopWinManager", "point popwin webview client, on page finished, url: " + url);
        PopWinManager popWinManager = this.popWinManager;
        PopWinTask pointTask = popWinManager.currentPopWin;
        String id = null;
        try {
            // The base class handles the finish first, even for events this method then skips.
            super.onPageFinished(view, url);
            if (TextUtils.isEmpty(url)) {
                Logger2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check url null");
                return;
            }
            if (pointTask == null) {
                Logger2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check pointPopWin null");
                return;
            }
            // Only http(s) URLs are shown; asset pages count too, but only for tasks
            // without forceShow.
            if (CommUtils.isHttpUrl(url) || (!pointTask.forceShow && url.startsWith("file:///android_asset"))) {
                PointUiAlert pointTask2 = popWinManager.currentPopWin;
                id = pointTask2.alertId;
                PopupWindow shownWindow = popWinManager.popupWindow;
                PopupWindow popupWindow;
                if (shownWindow != null && shownWindow.isShowing()) {
                    Logger2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check popwin already shown. id: " + id);
                    return;
                } else if (TextUtils.isEmpty(popWinManager.pendingAlertId)) {
                    Logger2.debug("PopWinManager", "point popwin webview client, on page finished skipped. check mCurrentLoadingPopWinId null.");
                    return;
                } else if ((popupWindow = popWinManager.popupWindow) == null || popupWindow.isShowing()) {
                    Logger2.warn("PopWinManager", "has PopWin showing currently, cancel showing the new one. alertId: " + id);
                    pointTask.notifyCanceled();
                    return;
                } else {
                    Logger2.debug("PopWinManager", "web view page finished. url: " + url);
                    if (pointTask.anchorView != null) {
                        anchorView = (View) pointTask.anchorView.get();
                    } else {
                        anchorView = null;
                    }
                    // A null window token means the anchor is no longer attached to a window, so
                    // the pop-up could not be shown on it.
                    if (anchorView == null || anchorView.getWindowToken() == null) {
                        Logger2.warn("PopWinManager", "activity may already destroyed before try to show popwin.");
                        pointTask.notifyCanceled();
                        return;
                    }
                    // Shown at the bottom, centred horizontally, with zero offsets.
                    popWinManager.popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Removes the pending timeoutTask so it no longer runs once the pop-up is up.
                    popWinManager.handler.removeCallbacks(popWinManager.timeoutTask);
                    popWinManager.pendingAlertId = "";
                    pointTask.notifyShown();
                    // Reports the exposure with 3, the task's style, action type, source, page
                    // name, an empty string and the task id.
                    PointUtils.reportUiExposed(3, pointTask.style, pointTask.actionType, pointTask.source, pointTask.pageName, "", pointTask.taskId);
                    Logger2.debug("PopWinManager", "show popwin snackbar. in view: " + anchorView + "; alertId: " + id);
                    return;
                }
            }
            Logger2.debug("PopWinManager", "point popwin webview client, on page finished skipped. url is not a business url. url: " + url);
        } catch (Throwable e) {
            // id is still null if the failure happened before the current task's alert id was
            // read.
            Logger2.exception("PopWinManager", "error in show popwin snackbar, alertId: " + id, e);
            if (pointTask != null) {
                pointTask.notifyCanceled();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.debug("PopWinManager", "point popwin webview client, on received error: " + errorCode + "; desc: " + description + "; failingUrl: " + failingUrl);
        try {
            // Loading is stopped and the current alert cancelled. currentPopWin itself is left for
            // the alert listener to clear.
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            PointUiAlert currentAlert = popWinManager.currentPopWin;
            if (currentAlert != null) {
                currentAlert.notifyCanceled();
            }
        } catch (Exception e) {
            Logger2.exception("PopWinManager", "point popwin webview client, on received error exception found.", e);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        PopWinManager popWinManager = this.popWinManager;
        Logger2.error("PopWinManager", "onRenderProcessGone, view=" + view + ", detail=" + detail);
        if (view == null) {
            return true;
        }
        try {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            view.setWebViewClient(null);
            view.destroy();
            PointUiAlert currentAlert = popWinManager.currentPopWin;
            if (currentAlert != null) {
                currentAlert.notifyCanceled();
            }
            popWinManager.popView = null;
            popWinManager.webView = null;
            popWinManager.popupWindow = null;
            popWinManager.popupInitialized = false;
            Logger2.warn("PopWinManager", "current webview is crashed, re-init next time. re-inflate popview & webview immediately.");
            popWinManager.inflateWebView(mContext);
            return true;
        } catch (Throwable e) {
            Logger2.exception("PopWinManager", "Fail to destroy or reinflate view", e);
            return true;
        }
    }

    @Override
    public String getValueForCookies(HashMap<String, String> map) {
        String valueForCookies = "";
        try {
            return Wave.getValueForCookies(GalveZo.getInstance().getContext(), map);
        } catch (Throwable e) {
            Logger2.exception("PopWinManager", "popwin webview getValueForCookies error.", e);
            return valueForCookies;
        }
    }

    @Override
    public String getToken() {
        PointManager pointManager = PointHolder.instance;
        return pointManager.appInfo.authToken;
    }

    @Override
    public String getUserName() {
        // The bridge always gets an empty user name here, as it does for the aaid below.
        return "";
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public String getImei() {
        return PointUtils.getImei();
    }

    @Override
    public String getOaid() {
        return PointUtils.getOaid();
    }

    @Override
    public String getVaid() {
        return PointUtils.getVaid();
    }

    @Override
    public String getUfsid() {
        // The ufsid value is taken from the device's emmc id.
        return PointUtils.getEmmcid();
    }

    @Override
    public String getElapsedtime() {
        // Milliseconds since boot, sleep included, as a decimal string.
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    @Override
    public String getOpenId() {
        PointManager pointManager = PointHolder.instance;
        return pointManager.appInfo.openId;
    }

    @Override
    public boolean isLogin() {
        PointManager pointManager = PointHolder.instance;
        // Login state is whether the shared app info has an identity.
        return pointManager.appInfo.hasIdentity();
    }

    @Override
    public final Map getExtraCookies() {
        // Builds a new map on every call; only the night-mode entry can vary.
        HashMap map = new HashMap();
        map.put("vvc_ notify_pattern", CommUtils.getNightModeFlag());
        map.put("vvc_galvezo_vn", "1.4.4.3");
        map.put("vvc_galvezo_vc", String.valueOf(1443));
        return map;
    }
}
