/*
 * Shows reward popups in a PopupWindow whose content is one reused WebView, and routes the page's
 * button actions back to the SDK. ensurePrepared must run on the main thread first: it inflates
 * the WebView and registers the dismissal listener. presentPopWin checks an entry, clears cookies,
 * starts a 5-second timeout and loads the entry's URL. The popup only appears later, in the inner
 * client's onPageFinished. Page actions arrive through onCallBack, which clears the popup and
 * posts reward or jump tasks. Every path shares handlingPopWin, the entry in hand, and
 * curHandlingLoadingPopWinId, the id of the entry whose page is still loading.
 */
package app.points.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.PopWinActionBean;
import com.vivo.galvezo.listener.IPointUiListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.galvezo.PointManager;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import app.util.TaskExecutor;
import security.sdk.WaveSigner;
import security.util.SecurityLog;

public class PopWinManager implements CallBack {
    private static final String LOG_TAG = "PopWinManager";

    public static PopWinManager instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CommonWebView webView;
    public View popView;
    public PopupWindow popupWindow;

    public CookieManager cookieManager;

    /**
     * An empty value means no page load is in progress. presentPopWin sets it, and a successful
     * show or the timeout resets it. While it is non-empty, new presentations are canceled.
     */
    public String curHandlingLoadingPopWinId = "";

    /**
     * Set once a URL load starts. The dismissal listener, onAlertDismissed and onCallBack read it
     * to know which entry the WebView belongs to.
     */
    public PopWinEntry handlingPopWin = null;
    /**
     * Guards prepareWindow so the window and WebView settings are built once. onRenderProcessGone
     * resets it to force a rebuild.
     */
    public boolean popupCreated = false;
    /**
     * Latched true once inflation succeeded. After that ensurePrepared neither inflates again nor
     * registers the listener again.
     */
    public static boolean prepared;

    /**
     * Posted for 5000 ms by presentPopWin. Only a successful show in onPageFinished removes it, so
     * every other outcome, including load errors, ends here. It clears the handling entry, resets
     * the loading id and stops the WebView.
     */
    public final SafeRunnable2 loadTimeoutTask = new SafeRunnable2() {
        @Override
        public void execute() {
            LogUtils2.warn(LOG_TAG, "loading url timeout!!");
            if (!TextUtils.isEmpty(curHandlingLoadingPopWinId)) {
                clearPopWin(handlingPopWin);
                curHandlingLoadingPopWinId = "";
            }

            WebView view = webView;
            if (view != null) {
                view.stopLoading();
            }
        }
    };

    /**
     * Registered with PointManager in ensurePrepared. Only the dismissal hook does anything; the
     * other hooks are empty or return 0.
     */
    public final IPointUiListener alertListener = new IPointUiListener() {
        @Override
        public int beforeAlertShow(String alertId, int alertType) {
            return 0;
        }

        @Override
        public void afterAlertShown(String alertId, int alertType) {
        }

        @Override
        public void onAlertClick(String unusedId, int pushCnt, int alertType) {
        }

        @Override
        public void onAlertDismissed(String alertId, int styleType) {
            // Style 3 is the type PopWinEntry passes to its superclass, so only popup dismissals
            // drop the handling entry, not snackbar ones.
            if (styleType == 3) {
                handlingPopWin = null;
                LogUtils2.debug(LOG_TAG, "onAlertDismissed, clear handling popwin, alertId: " +
                        alertId);
            }
        }

        @Override
        public void onAlertCanceled(String unusedId, int pushCnt) {
        }
    };

    /**
     * Lazily creates the shared manager under a class lock, checking for null both before and
     * inside the lock.
     */
    public static PopWinManager instance() {
        if (instance == null) {
            synchronized (PopWinManager.class) {
                if (instance == null) {
                    instance = new PopWinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns whether the WebView and popup view exist, inflating them on the first successful
     * call. A failed call leaves prepared false, so the next call tries again.
     */
    public static boolean ensurePrepared() {
        long start = SystemClock.elapsedRealtime();

        if (!prepared) {
            LogUtils2.debug(LOG_TAG, "prepare PointPopWinManager start.");

            // Inflating views must happen on the main thread, so a call from another thread
            // returns false without trying.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                LogUtils2.warn(LOG_TAG, "PointPopWinManager must init in main thread. " +
                        "current in sub-thread, skip inflate WebView.");
                return false;
            }

            Context ctx = GalveZo.getInstance().getContext();
            if (ctx == null) {
                LogUtils2.warn(LOG_TAG, "PointPopWinManager init check context null, skip.");
                return false;
            }

            PopWinManager inst = instance();
            inst.inflateWebView(ctx);

            long cost = CommUtils.elapsedSince(start);
            LogUtils2.debug(LOG_TAG, "instantiation cost: " + cost);

            // Both the WebView and its container must exist. If inflation threw, one of them is
            // null and preparation counts as failed.
            prepared = inst.webView != null && inst.popView != null;
            if (prepared) {
                PointManager pm = PointManager.Holder.INSTANCE;
                pm.addUiListener(inst.alertListener);
            } else {
                LogUtils2.warn(LOG_TAG, "prepare PointPopWinManager failed.");
            }
        }

        LogUtils2.debug(LOG_TAG, "PopWinManager prepared: " + prepared + "; cost: " +
                CommUtils.elapsedSince(start));

        return prepared;
    }

    /**
     * Does nothing unless a popup is both showing and tied to an entry. Off the main thread it
     * posts the clearing with zero delay instead of touching the window directly.
     */
    public void dismissAll() {
        if (!prepared) {
            return;
        }

        if (popupWindow == null || !popupWindow.isShowing() || handlingPopWin == null) {
            return;
        }

        LogUtils2.debug(LOG_TAG, "do dismiss all PointPopWin");

        PopWinEntry curPopWin = handlingPopWin;
        if (curPopWin != null && popupWindow.isShowing()) {
            LogUtils2.debug(LOG_TAG, "dismissPointPopWin: dismiss point popwin");

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                SafeRunnable2 task = new DismissPopWinTask(this, curPopWin);
                TaskExecutor.postToMainThreadDelayed(task, 0L);
            } else {
                clearPopWin(curPopWin);
            }
        }
    }

    /**
     * Tears down the current popup for the given entry and tells that entry it was dismissed. A
     * null entry is ignored.
     */
    public final void clearPopWin(PopWinEntry pop) {
        if (pop == null) {
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Resetting the reused WebView means the next popup starts from a blank page with no back
        // history. Failures here are only logged, so the entry is still released and notified.
        if (webView != null) {
            try {
                webView.clearHistory();
                webView.loadUrl("about:blank");
                webView.loadData("", "text/html", null);
                webView.clearView();
            } catch (Throwable th) {
                LogUtils2.errorWithThrowable(LOG_TAG, "clear popwin webview exception found!",
                        th);
            }
        }

        // Drops the entry's reference to the decor view. A later present of the same entry would
        // then find no anchor.
        if (pop.anchorView != null) {
            pop.anchorView.clear();
        }
        pop.notifyDismissed();
    }

    /**
     * Starts a popup, but only up to loading its URL. The window itself is shown from
     * onPageFinished once the page finishes. Every rejection calls notifyCanceled, as does any
     * exception. An entry whose anchor is already gone is skipped with no further handling.
     */
    public final void presentPopWin(PopWinEntry pop) {
        if (pop == null) {
            return;
        }

        try {
            long start = SystemClock.elapsedRealtime();

            View anchor = pop.anchorView != null ? pop.anchorView.get() : null;
            if (anchor != null) {
                // A view without a window token is detached from any window, so showing a popup
                // against it would fail.
                if (anchor.getWindowToken() == null) {
                    LogUtils2.warn(LOG_TAG, "activity may already destroyed before try to show popwin.");
                    pop.notifyCanceled();
                    return;
                }

                // Only one popup may be on screen; the newer request loses.
                if (popupWindow != null && popupWindow.isShowing()) {
                    LogUtils2.warn(LOG_TAG, "has PopWin showing currently, cancel showing the new one.");
                    pop.notifyCanceled();
                    return;
                }

                // 判断跳转地址
                String destUrl = pop.url;
                if (pop.validateUrl) {
                    if (!CommUtils.isHttpUrl(destUrl)) {
                        LogUtils2.warn(LOG_TAG, "popwin present failed. wrong url was given: " +
                                destUrl);
                        pop.notifyCanceled();
                        return;
                    }
                } else {
                    LogUtils2.warn(LOG_TAG, "popwin skip url validation. for debug usage only.");
                }

                // Builds the window and WebView settings on first use. It may also inflate the
                // WebView if ensurePrepared never did.
                prepareWindow();
                if (webView != null) {
                    String alertId = pop.alertId;

                    // A page still loading for an earlier entry blocks this one until that load
                    // either shows or times out.
                    if (!TextUtils.isEmpty(curHandlingLoadingPopWinId)) {
                        LogUtils2.warn(LOG_TAG, "loading popwin url in progress, " +
                                "skip loading, alertId: " + alertId);
                        pop.notifyCanceled();
                        return;
                    }

                    // The cookie manager is created once, after CookieSyncManager is set up. All
                    // cookies are then wiped before every load, so each page starts without
                    // cookies left by the last one.
                    if (cookieManager == null) {
                        PointManager pm = PointManager.Holder.INSTANCE;
                        CookieSyncManager.createInstance(pm.context);
                        cookieManager = CookieManager.getInstance();
                    }
                    cookieManager.removeAllCookie();

                    // The loading id and the timeout are set before loadUrl. onPageFinished can
                    // then tell this load apart, and a hung load still ends after 5 seconds.
                    curHandlingLoadingPopWinId = alertId;
                    // 5s load time out
                    mainHandler.postDelayed(loadTimeoutTask, 5000L);
                    webView.loadUrl(destUrl);
                    handlingPopWin = pop;
                } else {
                    LogUtils2.error(LOG_TAG, "WebView load url failed. check WebView is null.");
                }
            }

            LogUtils2.debug(LOG_TAG, "doPresent cost: " + CommUtils.elapsedSince(start));
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable(LOG_TAG, "error in show popwin", e);
            pop.notifyCanceled();
        }
    }

    /**
     * JavaScript handler registered as "onAction" in prepareWindow. The page sends a JSON action
     * string here. Calls with no entry in hand are ignored.
     */
    @Override
    public void onCallBack(String action, String unused) {
        LogUtils2.debug(LOG_TAG, "receive webview callback: data: " + action +
                "; mCurrentHandlingPopWin: " + handlingPopWin);

        PopWinEntry curHandlingPopWin = handlingPopWin;
        if (curHandlingPopWin == null) {
            return;
        }

        // The popup is cleared before the action is parsed, so it closes even if the JSON is null
        // or malformed. Malformed JSON makes Gson throw out of this method.
        clearPopWin(curHandlingPopWin);

        Gson gson = new Gson();
        // Gson returns null for a null or empty string. That case stops here, after the popup has
        // closed but before any click is reported.
        PopWinActionBean bean = gson.fromJson(action, PopWinActionBean.class);
        final PopWinEntry.PopWinAction callback = curHandlingPopWin.action;
        if (bean == null) {
            LogUtils2.debug(LOG_TAG, "cancel popwin callback. check action bean null.");
            return;
        }

        LogUtils2.debug(LOG_TAG, "user popwin action: " + bean.getActionType());
        // Example: actionType 2 with a non-empty jumpUrl reports clickType 2 and btnStatus 1.
        // actionType 0, the close button, with no URL reports clickType 1 and btnStatus 2.
        int clickType = TextUtils.isEmpty(bean.getJumpUrl()) ? 1 : 2;
        int btnStatus = (bean.getActionType() == 0) ? 2 : 1;
        curHandlingPopWin.notifyClicked(btnStatus);
        PointUtils.reportUiClicked(3, curHandlingPopWin.styleType, clickType,
                btnStatus, curHandlingPopWin.alertId2, curHandlingPopWin.taskId, "", curHandlingPopWin.traceId);

        if (callback == null) {
            LogUtils2.debug(LOG_TAG, "cancel popwin callback. check callback null.");
            return;
        }

        // The action must be a PopWinReward. Any other subclass makes this cast throw.
        PopWinReward rewardCallback = (PopWinReward) callback;
        // Action types other than 0, 1 and 2 fall through silently. Both the reward and the jump
        // work are posted to PointManager's main handler rather than run inline.
        switch (bean.getActionType()) {
            case 1:
                if (rewardCallback.points > 0) {
                    PointManager pm = PointManager.Holder.INSTANCE;
                    SafeRunnable2 command = new PointInfoReceiveDispatch(rewardCallback);
                    pm.mainHandler.post(command);
                } else {
                    LogUtils2.warn("NotifyManager", "task points is not greater than 0, " +
                            "no callback for receiving points");
                }
                break;
            case 2:
                PointManager manager = PointManager.Holder.INSTANCE;
                SafeRunnable2 runnable = new PopWinJumpTask(rewardCallback,
                        bean.getJumpUrl(), bean.getUrlType());
                manager.mainHandler.post(runnable);
                break;
            case 0:
                LogUtils2.debug("NotifyManager", "popwin close clicked.");
                break;
        }
    }

    /**
     * Inflates the popup layout and attaches this manager's WebView client. On any error it logs
     * and leaves popView and webView as they were, possibly partly set.
     */
    public final void inflateWebView(Context ctx) {
        try {
            View inflated =
                    LayoutInflater.from(ctx).inflate(R.layout.galvezo_popwin_webview_layout,
                            null);
            popView = inflated;
            webView = (CommonWebView) inflated.findViewById(R.id.wv_popwin);
            if (webView != null) {
                PopWinWebViewClient webviewClient = new PopWinWebViewClient(ctx, webView);
                webView.setWebViewClient(webviewClient);
            }
        } catch (Throwable t) {
            LogUtils2.errorWithThrowable(LOG_TAG, "inflate pop webview error: ", t);
        }
    }

    /**
     * Runs at most once per WebView lifetime because of popupCreated. Without a context it returns
     * before setting the flag, so a later call retries.
     */
    public final void prepareWindow() {
        long start = SystemClock.elapsedRealtime();
        if (popupCreated) {
            return;
        }

        GalveZo sdk = GalveZo.getInstance();
        final Context ctx = sdk.getContext();
        if (ctx == null) {
            return;
        }

        if (popView == null) {
            LogUtils2.debug(LOG_TAG, "prepare PointPopWinManager, " +
                    "check PopView is null. try inflate immediately.");
            inflateWebView(ctx);
        }

        if (webView != null) {
            webView.enableCookie(true);
            webView.setBackgroundColor(Color.TRANSPARENT);

            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Exposes this manager to page scripts under the name "onAction", which is how
            // onCallBack gets called.
            webView.addJavaHandler("onAction", this);
        } else {
            LogUtils2.warn(LOG_TAG, "detect webview is null in prepare.");
        }

        // The window takes popView as its content, so it exists only after a successful inflate.
        // The window is focusable and touchable but ignores touches outside it.
        popupWindow = new PopupWindow(popView, -1, -1, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setInputMethodMode(1);
        popupWindow.setSoftInputMode(16);

        // Any dismissal, including one not made by clearPopWin, is routed through clearPopWin for
        // the entry in hand. This keeps the WebView reset and the dismissal notice in one place.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearPopWin(handlingPopWin);
            }
        });

        popupCreated = true;

        LogUtils2.debug(LOG_TAG, "prepare WebView & PopWin done. cost: " +
                CommUtils.elapsedSince(start));
    }

    /**
     * WebView client that gives the page the user identity, device ids and signed cookie values.
     * It also decides in onPageFinished whether the loaded page becomes a visible popup.
     */
    public class PopWinWebViewClient extends HtmlWebViewClient {
        @Override
        public String getOpenId() {
            PointManager pm = PointManager.Holder.INSTANCE;
            final String openid = pm.userInfo.openId;
            return openid;
        }

        @Override
        public String getToken() {
            PointManager pm = PointManager.Holder.INSTANCE;
            final String token = pm.userInfo.token;
            return token;
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getUfsid() {
            return PointUtils.getEmmcid();
        }

        @Override
        public Map<String, String> getExtraCookies() {
            // Adds the night-mode flag and the SDK version name and code to the page cookies.
            Map<String, String> cookies = new HashMap<>();
            cookies.put("vvc_ notify_pattern", CommUtils.getNightModeFlag());
            cookies.put("vvc_galvezo_vn", "1.3.8.4");
            cookies.put("vvc_galvezo_vc", String.valueOf(1384));
            return cookies;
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
        public boolean isLogin() {
            PointManager pm = PointManager.Holder.INSTANCE;
            return pm.userInfo.hasIdentity();
        }

        /**
         * Signs the cookie parameters through WaveSigner. It returns an empty string when the
         * parameters are null or signing throws.
         */
        @Override
        public String getValueForCookies(HashMap<String, String> cookiesParams) {
            try {
                String signValue = "";
                Context ctx = GalveZo.getInstance().getContext();
                if (cookiesParams == null) {
                    SecurityLog.logErrorWithThrowable("Account.Wave",
                            "cookiesParams is null", new Throwable());
                } else {
                    signValue = WaveSigner.buildSign(ctx, WaveSigner.toParamList(cookiesParams,
                            true));
                }
                return signValue;
            } catch (Throwable th) {
                LogUtils2.errorWithThrowable(LOG_TAG, "popwin webview getValueForCookies error.",
                        th);
                return "";
            }
        }

        /**
         * This is where a loaded page becomes a visible popup. Each check that fails returns
         * early, and most early returns leave the entry pending for the timeout to clear.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtils2.debug(LOG_TAG, "point popwin webview client, on page finished, url: " +
                    url);

            PopWinEntry pop = handlingPopWin;
            String alertId = null;
            try {
                super.onPageFinished(webView, url);
                if (TextUtils.isEmpty(url)) {
                    LogUtils2.debug(LOG_TAG, "point popwin webview client, on page finished " +
                            "skipped. check url null");
                    return;
                }

                if (pop == null) {
                    LogUtils2.debug(LOG_TAG, "point popwin webview client, on page finished " +
                            "skipped. check pointPopWin null");
                    return;
                }

                // Non-http pages, such as the blank pages clearPopWin loads, are ignored. The one
                // exception is an asset file when URL validation is turned off.
                if (!CommUtils.isHttpUrl(url)) {
                    // 跳转地址非http
                    if (pop.validateUrl || !url.startsWith("file:///android_asset")) {
                        LogUtils2.debug(LOG_TAG, "point popwin webview client, " +
                                "on page finished skipped. url is not a business url. url: " + url);
                        return;
                    }
                }

                alertId = handlingPopWin.alertId;
                if (popupWindow != null && popupWindow.isShowing()) {
                    LogUtils2.debug(LOG_TAG, "point popwin webview client, on page finished " +
                            "skipped. check popwin already shown. id: " + alertId);
                    return;
                }

                // An empty loading id means the timeout already fired or no present started this
                // load, so the page must not pop up.
                if (TextUtils.isEmpty(curHandlingLoadingPopWinId)) {
                    LogUtils2.debug(LOG_TAG, "point popwin webview client, on page finished " +
                            "skipped. check mCurrentLoadingPopWinId null.");
                    return;
                }

                if (popupWindow != null && !popupWindow.isShowing()) {
                    LogUtils2.debug(LOG_TAG, "web view page finished. url: " + url);

                    View anchor = pop.anchorView != null ? pop.anchorView.get() : null;
                    // The activity may have closed while the page loaded. In that case the entry
                    // is canceled instead of being shown against a dead window.
                    if (anchor == null || anchor.getWindowToken() == null) {
                        LogUtils2.warn(LOG_TAG, "activity may already destroyed " +
                                "before try to show popwin.");
                        pop.notifyCanceled();
                        return;
                    }

                    popupWindow.showAtLocation(anchor, 81, 0, 0);
                    // After a successful show, the timeout is removed and the loading id cleared,
                    // so the next present can proceed.
                    mainHandler.removeCallbacks(loadTimeoutTask);
                    curHandlingLoadingPopWinId = "";

                    pop.notifyAfterShown();
                    PointUtils.reportUiExposed(3, pop.styleType, pop.extraCode,
                            pop.alertId2, pop.taskId, "", pop.traceId);
                    LogUtils2.debug(LOG_TAG, "show popwin snackbar. in view: " + anchor +
                            "; alertId: " + alertId);
                    return;
                }

                // Reached only when popupWindow is null, because a showing window already returned
                // above.
                LogUtils2.warn(LOG_TAG, "has PopWin showing currently, " +
                        "cancel showing the new one. alertId: " + alertId);
                pop.notifyCanceled();
            } catch (Throwable e) {
                LogUtils2.errorWithThrowable(LOG_TAG, "error in show popwin snackbar, alertId: " +
                        alertId, e);
                if (pop != null) {
                    pop.notifyCanceled();
                }
            }
        }

        public PopWinWebViewClient(Context context, CommonWebView webView) {
            super(context, webView.getBridge(), webView);
        }

        /**
         * Gives the page the milliseconds since boot, as a string.
         */
        @Override
        public String getElapsedtime() {
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        /**
         * Stops the load and cancels the entry in hand. The loading id and timeout stay set, so
         * the timeout task later clears the entry and resets the id.
         */
        @Override
        public void onReceivedError(WebView webView, int code, String desc, String url) {
            LogUtils2.debug(LOG_TAG, "point popwin webview client, on received error: " +
                    code + "; desc: " + desc + "; failingUrl: " + url);
            try {
                super.onReceivedError(webView, code, desc, url);
                webView.stopLoading();

                PointUiAlert pop = handlingPopWin;
                if (pop != null) {
                    pop.notifyCanceled();
                }
            } catch (Exception e) {
                LogUtils2.errorWithThrowable(LOG_TAG, "point popwin webview client, " +
                        "on received error exception found.", e);
            }
        }

        /**
         * Throws away the crashed WebView and its window, cancels the entry in hand, and builds a
         * fresh WebView at once. Returning true reports the crash as handled to the WebView
         * framework.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtils2.error(LOG_TAG, "onRenderProcessGone, view=" + view +
                    ", detail=" + detail);

            if (view != null) {
                try {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.setWebViewClient(null);
                    view.destroy();

                    PointUiAlert pop = handlingPopWin;
                    if (pop != null) {
                        pop.notifyCanceled();
                    }

                    // With these cleared and popupCreated false, the next present rebuilds the
                    // window around the new WebView. prepared stays true.
                    PopWinManager.this.popView = null;
                    PopWinManager.this.webView = null;

                    PopWinManager.this.popupWindow = null;
                    PopWinManager.this.popupCreated = false;

                    LogUtils2.warn(LOG_TAG, "current webview is crashed, re-init next time. " +
                            "re-inflate popview & webview immediately.");

                    // mContext comes from HtmlWebViewClient. The re-inflate attaches a new client,
                    // so this instance is no longer used.
                    PopWinManager.this.inflateWebView(mContext);
                } catch (Throwable th) {
                    LogUtils2.errorWithThrowable(LOG_TAG, "Fail to destroy or reinflate view", th);
                }
            }

            return true;
        }
    }
}
