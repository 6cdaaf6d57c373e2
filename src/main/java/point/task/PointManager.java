/*
 * Central state holder for the point SDK: it keeps the current user state and notify config in
 * appInfo, registries of listeners and callbacks keyed in concurrent maps, and two background
 * threads, one for reports and one for config work. Events go from handleEvent into a ReportTask
 * on the report thread, and mute-count updates go to the lazily created config thread; listener
 * callbacks are posted to the main looper. Snackbar muting combines a persisted SnackbarMuteRecord
 * with the business section of the notify config, and the record is rebuilt whenever the two no
 * longer match. Several static helpers read the shared PointHolder.instance rather than a given
 * object, so they assume that instance's appInfo is the live one.
 */
package point.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import app.util.CommUtils;

import app.config4.ActionConfigManager;
import app.config4.NotifyConfigManager;
import app.download.bridge.DownloadStatusListener;
import app.download.bridge.JsBridge;
import app.download.bridge.WebViewWrapper;
import app.util.display.ThemeUiUtils;
import app.webbridge.AppDownloadBridgeDelegate;
import app.webbridge.WebViewBridgeDelegate;
import pointstate.PointState;
import app.task.Logger2;
import point.common.Task;

import com.google.gson.Gson;
import com.vivo.analytics.VivoDataReport;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.MediaConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.SnackbarMuteRecord;
import com.vivo.galvezo.core.report.ReportCache;
import com.vivo.galvezo.core.report.ReportTask;
import com.vivo.galvezo.listener.ActivityLifecycleListener;
import com.vivo.galvezo.listener.IAccountLoginCallback;
import com.vivo.galvezo.listener.ICustomAppDownloadCallback;
import com.vivo.galvezo.listener.IPageJumpCallback;
import com.vivo.galvezo.listener.IPointIdentifierCallback;
import com.vivo.galvezo.listener.IPointUiListener;
import com.vivo.galvezo.listener.InternalSnackbarListener;
import com.vivo.galvezo.listener.NetworkStateListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PointManager {

    public volatile Context context;

    public volatile Handler configHandler;

    public HandlerThread configThread;

    public NotifyConfigManager reportCallback;

    public ActionConfigManager reportConfig;

    public IPageJumpCallback pageJumpCallback;

    public IPointIdentifierCallback identifierCallback;

    public String appVersion;

    public MediaConfigBean mediaConfig;

    /**
     * Event listeners are keyed by listener; onActionConfigRefresh snapshots these keys and hands
     * them to the callback task.
     */
    public final ConcurrentHashMap eventListeners = new ConcurrentHashMap();

    public final ConcurrentHashMap snackbarListeners = new ConcurrentHashMap();

    /**
     * Used as a concurrent set: addPointUiListener stores each listener with the value 1, so only
     * the keys matter.
     */
    public final ConcurrentHashMap pointUiListeners = new ConcurrentHashMap();

    public final ConcurrentHashMap pointListeners = new ConcurrentHashMap();

    public final ConcurrentHashMap taskCallbacks = new ConcurrentHashMap();

    public final ConcurrentHashMap accountLoginCallbacks = new ConcurrentHashMap();

    public final ConcurrentHashMap userTokenCallbacks = new ConcurrentHashMap();

    public final ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener();

    public final NetworkStateListener networkStateListener = new NetworkStateListener();

    public volatile boolean reportEnabled = true;

    public volatile boolean initialized = false;

    /**
     * The local side of the WebView pre-init check; the action config's isPreInitWebView is the
     * remote side, and both must allow it.
     */
    public volatile boolean allowPreInitWebView = true;

    public final InternalSnackbarListener snackbarListener = new InternalSnackbarListener();

    /**
     * Lazily loaded from shared preferences by isSnackbarMuted and replaced by
     * resetSnackbarMuteRecord; stays null until one of them runs.
     */
    public volatile SnackbarMuteRecord muteRecord = null;

    /**
     * Posts to the main looper, so post and postDelayed run their tasks on the UI thread no matter
     * which thread calls them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final pointstate.PointState appInfo;

    public final com.vivo.galvezo.core.report.ReportCache reportManager;


    /**
     * Maps the string form of a WebView's hashCode to its wrapper, so registering the same WebView
     * again replaces the earlier entry.
     */
    public final ConcurrentHashMap webViewWrappers = new ConcurrentHashMap();

    public PointManager() {
        // Ids and token start as empty strings rather than null, which the getters also fall back
        // to.
        pointstate.PointState state = new pointstate.PointState();
        state.openId = "";
        state.userId = "";
        state.authToken = "";
        state.channel = "";
        this.appInfo = state;
        com.vivo.galvezo.core.report.ReportCache reportCache = new com.vivo.galvezo.core.report.ReportCache();
        // Reporting starts disabled on the cache; nothing shown here turns it on.
        reportCache.enabled = false;
        // Each instance starts its own report thread here; handleEvent posts to handler,
        // so the handler must exist before any event arrives.
        HandlerThread thread = new HandlerThread("Report-Schedule-Thread");
        thread.start();
        reportCache.handler = new Handler(thread.getLooper());
        reportCache.pendingMap = new ConcurrentHashMap<>();
        reportCache.historyMap = new ConcurrentHashMap<>();
        reportCache.actionMap = new ConcurrentHashMap<>();
        this.reportManager = reportCache;
    }

    /** Returns the value if it lies within [1, max], otherwise the fallback. */
    public static int clampOrDefault(int i, int i2, int i3) {
        // For example, clampOrDefault(60, 50, 0) returns 0 and clampOrDefault(10, 50, 0) returns
        // 10; a zero or negative value also falls back.
        return (i < 1 || i > i2) ? i3 : i;
    }

    public static int getAggRequestDelayMs() {
        int aggRequestDelayMs;
        // Reads the shared instance, not a caller's object, because the method is static.
        PointManager pointManager = PointHolder.instance;
        NotifyConfigBean notifyConfig = pointManager.appInfo.notifyConfig;
        if (notifyConfig != null && notifyConfig.getData() != null && pointManager.appInfo.notifyConfig.getData().getSdk() != null) {
            aggRequestDelayMs = pointManager.appInfo.notifyConfig.getData().getSdk().getAggRequestDelayMs();
            // Only an exact zero, as when the field is unset, is replaced by the 5000 ms default;
            // any other value is returned unchanged.
            if (aggRequestDelayMs == 0) {
                return 5000;
            }
            return aggRequestDelayMs;
        }
        return 5000;
    }

    /**
     * Returns the host list from the SDK section of the notify config, or an empty list when any
     * level of that config is missing.
     */
    public static List getWhiteHostList() {
        PointManager pointManager = PointHolder.instance;
        NotifyConfigBean notifyConfig = pointManager.appInfo.notifyConfig;
        if (notifyConfig != null && notifyConfig.getData() != null && pointManager.appInfo.notifyConfig.getData().getSdk() != null) {
            return pointManager.appInfo.notifyConfig.getData().getSdk().getWhiteHostList();
        }
        return Collections.emptyList();
    }

    public static boolean isDaysExpired(int i, long j) {
        java.util.Date date = new java.util.Date(j);
        java.util.Date date2 = new java.util.Date();
        // Both dates are moved to the start of their day so only calendar days count; e.g. a
        // timestamp from three days ago gives 3, and with i = 3 the result is true.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        date2.setHours(0);
        date2.setMinutes(0);
        date2.setSeconds(0);
        // The absolute value makes a timestamp in the future count the same as one in the past.
        int abs = Math.abs((int) ((date2.getTime() - date.getTime()) / 86400000L));
        return abs >= i;
    }

    /**
     * Runs only when the SDK is enabled, a context is set and the mute config is on; the counter
     * change itself happens on the config thread via SnackbarMuteTask.
     */
    public final void addSnackbarMuteCount(int i) {
        if (!appInfo.isPointEnabled()) {
            Logger2.debug("PointManager", "point sdk is not active or no user login. skip add point snackbar mute count.");
            return;
        }
        Context context2 = this.context;
        if (context2 == null) {
            return;
        }
        if (!appInfo.isSnackbarMuted()) {
            Logger2.debug("PointManager", "skip record snackbar mute counter, snackbar mute config off.");
            return;
        }
        SnackbarMuteTask muteTask = new SnackbarMuteTask(this, i);
        getConfigHandler().post(muteTask);
    }

    public final void addPointUiListener(IPointUiListener iPointUiListener) {
        if (iPointUiListener == null) {
            Logger2.e("PointManager", "add pointUiListener failed. check null.");
            return;
        }
        // A non-null previous value means the same instance was already registered; the put still
        // succeeds and only an error is logged.
        Integer num = (Integer) this.pointUiListeners.put(iPointUiListener, 1);
        if (num != null) {
            Logger2.e("PointManager", "repeatedly register same pointUiListener instance. please check usage.");
        }
    }

    /**
     * The flag also clears the persisted cache, which uses this.context directly, so a context
     * must be set when it is true.
     */
    public final void resetSnackbarMuteRecord(boolean z) {
        Logger2.debug("PointManager", "do reset point snackbar mute cache. isResetSpCache: " + z);
        if (z) {
            this.context.getSharedPreferences("point_sdk_preference", 0).edit().putString("prefs.mute_snackbar_cache", "").apply();
        }
        // The new record takes the current time and auth token, so expiry windows restart from
        // now.
        this.muteRecord = new SnackbarMuteRecord(System.currentTimeMillis(), this.appInfo.authToken);
        NotifyConfigBean notifyConfig = this.appInfo.notifyConfig;
        // When the business config is not loaded, the record keeps no mute config, and the next
        // isSnackbarMuted call sees that and resets again.
        if (notifyConfig != null && notifyConfig.getData() != null && this.appInfo.notifyConfig.getData().getBusiness() != null) {
            NotifyConfigBean.Business business = this.appInfo.notifyConfig.getData().getBusiness();
            this.muteRecord.setMuteConfig(business);
            return;
        }
        Logger2.e("PointManager", "notify config check null. config not loaded. skip reset mute config.");
    }

    public final NotifyConfigBean.Toasts findToasts(int i) {
        // Night mode selects pattern 1 and day mode pattern 0, so a toast matches only if both its
        // type and its theme pattern fit.
        int pattern = CommUtils.isNightMode() ? 1 : 0;
        pointstate.PointState pointState = this.appInfo;
        NotifyConfigBean notifyConfig = pointState.notifyConfig;
        if (notifyConfig != null && notifyConfig.getData() != null && pointState.notifyConfig.getData().getToasts() != null) {
            // The first match in config order wins; null is returned when none match or the toasts
            // list is missing.
            for (NotifyConfigBean.Toasts toasts : pointState.notifyConfig.getData().getToasts()) {
                if (toasts.getNotifyType() == i && toasts.getNotifyPattern() == pattern) {
                    return toasts;
                }
            }
        }
        return null;
    }

    /**
     * Never returns null: a missing state or token becomes an empty string.
     */
    public final String getAuthToken() {
        if (this.appInfo == null) {
            return "";
        }
        if (this.appInfo.authToken != null) {
            return this.appInfo.authToken;
        }
        return "";
    }

    /**
     * Returns a copy of the keys so callers can iterate while listeners are added or removed.
     */
    public final HashSet copySnackbarListeners() {
        return new HashSet(this.snackbarListeners.keySet());
    }

    public final HashSet copyPointUiListeners() {
        return new HashSet(this.pointUiListeners.keySet());
    }

    public final String getNotifyContent(int i) {
        NotifyConfigBean.Toasts toasts = findToasts(i);
        // A configured non-empty text wins; otherwise the built-in default message is used, or an
        // empty string if no context is set yet.
        if (toasts != null && !TextUtils.isEmpty(toasts.getNotifyContent())) {
            return toasts.getNotifyContent();
        }
        if (this.context == null) {
            return "";
        }
        return this.context.getResources().getString(R.string.galvezo_default_receive_exception_msg);
    }

    public final String getOpenId() {
        if (this.appInfo == null) {
            return "";
        }
        if (this.appInfo.openId != null) {
            return this.appInfo.openId;
        }
        return "";
    }

    public final Handler getConfigHandler() {
        // Double-checked locking: the volatile field makes the first read safe, and the second
        // check under the lock stops two threads from each starting a config thread.
        if (this.configHandler == null) {
            synchronized (this) {
                if (this.configHandler == null) {
                    android.os.HandlerThread handlerThread = new android.os.HandlerThread("point_sdk_config");
                    this.configThread = handlerThread;
                    handlerThread.start();
                    this.configHandler = new Handler(this.configThread.getLooper());
                }
            }
        }
        return this.configHandler;
    }

    /**
     * The result is true only when a close or timeout counter has reached its configured limit;
     * before that the stored record is loaded, checked against the live config and user, and reset
     * when stale or expired.
     */
    public final boolean isSnackbarMuted() {
        boolean isMuted = false;
        if (!this.appInfo.isPointEnabled()) {
            Logger2.debug("PointManager", "point sdk is not active or no user login. skip judge if mute point snackbar. return as not muted.");
            return false;
        }
        if (!this.appInfo.isSnackbarMuted()) {
            Logger2.debug("PointManager", "skip judge if mute snackbar, snackbar mute config off.");
            return false;
        }
        NotifyConfigBean notifyConfig = this.appInfo.notifyConfig;
        if (notifyConfig != null && notifyConfig.getData() != null && this.appInfo.notifyConfig.getData().getBusiness() != null) {
            NotifyConfigBean.Business b = this.appInfo.notifyConfig.getData().getBusiness();
            // Limits above 50 or below 1 become 0, and a zero limit turns that kind of muting off
            // in the checks further down.
            int closeLimit = clampOrDefault(b.getSnackbarMuteCountByClose(), 50, 0);
            int timeoutLimit = clampOrDefault(b.getSnackbarMuteCountByTimeout(), 50, 0);
            // A load failure, such as a missing or unparsable cached value, is only logged;
            // muteRecord then stays null and the branch below builds a fresh record.
            if (this.muteRecord == null) {
                try {
                    String string = this.context.getSharedPreferences("point_sdk_preference", 0).getString("prefs.mute_snackbar_cache", "");
                    this.muteRecord = new com.google.gson.Gson().fromJson(string, SnackbarMuteRecord.class);
                    this.muteRecord.setOpenId(this.muteRecord.getOpenId());
                } catch (Exception e) {
                    Logger2.error("PointManager", "load snackbar mute record from SP failed.", e);
                }
            }
            if (this.muteRecord != null && this.muteRecord.getMuteConfig() != null) {
                NotifyConfigBean.Business b2 = this.appInfo.notifyConfig.getData().getBusiness();
                NotifyConfigBean.Business muteConfig = this.muteRecord.getMuteConfig();
                if (b2 != null) {
                    // A changed business config invalidates the counters, since they were counted
                    // under different limits.
                    if (!b2.equals(muteConfig)) {
                        Logger2.debug("PointManager", "user switched, reset snackbar mute cache.");
                        resetSnackbarMuteRecord(false);
                    } else {
                        boolean z = true;
                        String openId = this.muteRecord.getOpenId();
                        String authToken = this.appInfo.authToken;
                        // Null-safe string equality; any mismatch between the stored id and the
                        // current auth token is treated as a user switch.
                        if (openId != authToken) {
                            if (openId == null || authToken == null || openId.length() != authToken.length()) {
                                z = false;
                            } else {
                                z = openId.equals(authToken);
                            }
                        }
                        if (!z) {
                            Logger2.debug("PointManager", "user switched, reset snackbar mute cache.");
                            resetSnackbarMuteRecord(false);
                        } else {
                            int muteCloseLimit = clampOrDefault(muteConfig.getSnackbarMuteCountByClose(), 50, 0);
                            int muteTimeoutLimit = clampOrDefault(muteConfig.getSnackbarMuteCountByTimeout(), 50, 0);
                            // Day windows are limited to 1..365, with 1 day as the fallback.
                            int muteCloseDays = clampOrDefault(muteConfig.getSnackbarMuteDaysByClose(), 365, 1);
                            int muteTimeoutDays = clampOrDefault(muteConfig.getSnackbarMuteDaysByTimeout(), 365, 1);
                            int closeCounter = this.muteRecord.getCloseCounter();
                            // A close mute ends once the limit was reached and the configured days
                            // have passed since the last update; the record is then reset, which
                            // clears the mute.
                            if (muteCloseLimit > 0 && closeCounter >= muteCloseLimit && isDaysExpired(muteCloseDays, this.muteRecord.getUpdateTimestamp())) {
                                Logger2.debug("PointManager", "snackbar mute by close expired, reset snackbar mute cache.");
                                resetSnackbarMuteRecord(false);
                            } else {
                                int timeoutCounter = this.muteRecord.getTimeoutCounter();
                                // Same expiry test for the timeout counter, reached only when the
                                // close mute did not expire.
                                if (muteTimeoutLimit <= 0 || timeoutCounter < muteTimeoutLimit || !isDaysExpired(muteTimeoutDays, this.muteRecord.getUpdateTimestamp())) {
                                    Logger2.debug("PointManager", "doLoadSnackbarMuteRecord done.");
                                } else {
                                    Logger2.debug("PointManager", "snackbar mute by timeout expired, reset snackbar mute cache.");
                                    resetSnackbarMuteRecord(false);
                                }
                            }
                        }
                    }
                }
            } else {
                // A missing record or a record without mute config is replaced by a fresh one.
                resetSnackbarMuteRecord(false);
            }
            // muteRecord is non-null here: every branch above either keeps a loaded record with a
            // mute config or calls resetSnackbarMuteRecord, which assigns a new one.
            int closeCounter = this.muteRecord.getCloseCounter();
            // These limits come from the live config, while the expiry checks above used the
            // limits stored in the record.
            boolean isClosedMute = closeLimit > 0 && closeCounter >= closeLimit;
            int timeoutCounter = this.muteRecord.getTimeoutCounter();
            boolean isTimeoutMute = timeoutLimit > 0 && timeoutCounter >= timeoutLimit;
            isMuted = isClosedMute || isTimeoutMute;
            Logger2.debug("PointManager", "is mute point snackbar result: " + isMuted + "; snackbar record: " + this.muteRecord);
        }
        return isMuted;
    }

    public final void notifyAccountStateChange() {
        ConcurrentHashMap accountCallbacks = this.accountLoginCallbacks;
        if (ThemeUiUtils.isEmptyMap(accountCallbacks)) {
            return;
        }
        // Callbacks run on a snapshot of the keys, so a callback that registers or removes others
        // does not disturb the loop.
        HashSet<IAccountLoginCallback> hashSet = new HashSet<>(accountCallbacks.keySet());
        for (IAccountLoginCallback iAccountLoginCallback : hashSet) {
            if (iAccountLoginCallback != null) {
                iAccountLoginCallback.onAccountStateChange();
            }
        }
    }

    /**
     * Builds a map from event id to period from the refreshed action config and posts it, with a
     * snapshot of the event listeners, to the main thread.
     */
    public final void onActionConfigRefresh(ActionConfigBean actionConfigBean) {
        PointManager pointManager = PointHolder.instance;
        HashSet hashSet = new HashSet(pointManager.eventListeners.keySet());
        if (actionConfigBean != null && actionConfigBean.getData() != null) {
            List eventSettings = actionConfigBean.getData().getEventSettings();
            // An empty settings list returns silently, with no callback and no log.
            if (ThemeUiUtils.isEmptyCollection(eventSettings)) {
                return;
            }
            HashMap hashMap = new HashMap();
            java.util.Iterator eventSettings2 = eventSettings.iterator();
            while (eventSettings2.hasNext()) {
                ActionConfigBean.EventSettings eventSettings3 = (ActionConfigBean.EventSettings) eventSettings2.next();
                int period = eventSettings3.getPeriod();
                // Negative periods are raised to 0; a later setting with the same event id
                // overwrites an earlier one in the map.
                if (period < 0) {
                    period = 0;
                }
                hashMap.put(eventSettings3.getEventId(), period);
            }
            PointHolder.instance.post(new JsCallbackTask(this, hashMap, hashSet, 0));
            return;
        }
        Logger2.e("PointManager", "on config refresh called, check null, skip callback.");
    }

    /**
     * Drops the event when the SDK is not enabled; otherwise it captures the current token and
     * open id in a ReportTask and posts it to the report thread created in the constructor.
     */
    public final void handleEvent(String str, Map map) {
        if (!appInfo.isPointEnabled()) {
            Logger2.debug("PointManager", "point sdk is not active or no user login. do nothing.");
            return;
        }
        com.vivo.galvezo.core.report.ReportCache reportCache = this.reportManager;
        PointManager pointManager = PointHolder.instance;
        // The token and id are read at call time, so a later user switch does not change an event
        // already queued.
        ReportTask reportTask = new ReportTask(pointManager.appInfo.authToken, pointManager.appInfo.openId, str, map);
        Logger2.debug("ReportManager", "handleEvent, post task");
        reportCache.handler.post(reportTask);
    }

    /**
     * Wraps the WebView in a bridge and stores it under the string form of the WebView's hashCode;
     * a null custom callback selects the default download bridge.
     */
    public final void registerWebView(WebView webView, ICustomAppDownloadCallback iCustomAppDownloadCallback) {
        JsBridge webViewBridgeDelegate;
        if (webView == null) {
            return;
        }
        if (iCustomAppDownloadCallback == null) {
            AppDownloadBridgeDelegate webViewDelegate = new AppDownloadBridgeDelegate();
            webViewDelegate.webView = webView;
            webViewBridgeDelegate = webViewDelegate;
        } else {
            WebViewBridgeDelegate webViewDelegate2 = new WebViewBridgeDelegate();
            webViewDelegate2.webView = webView;
            webViewDelegate2.appDownloadCallback = iCustomAppDownloadCallback;
            // The custom-callback bridge also gets its own download status listener.
            webViewDelegate2.statusCallback = new DownloadStatusListener();
            webViewBridgeDelegate = webViewDelegate2;
        }
        WebViewWrapper webViewWrapper = new WebViewWrapper(webViewBridgeDelegate);
        String hash = String.valueOf(webView.hashCode());
        Logger2.debug("PointManager", "key =" + hash);
        WebViewWrapper webViewWrapper2 = (WebViewWrapper) this.webViewWrappers.put(hash, webViewWrapper);
        // Registering the same WebView again releases the earlier wrapper so two bridges are never
        // left on one view.
        if (webViewWrapper2 != null) {
            Logger2.debug("PointManager", "release preWrapper");
            webViewWrapper2.release();
        }
        Logger2.debug("PointManager", "registerWebView");
    }

    public final void post(final Runnable task) {
        this.mainHandler.post(task);
    }

    public final void postDelayed(final Runnable task, long j) {
        this.mainHandler.postDelayed(task, j);
    }

    /**
     * Stores the callback, then builds a bit mask from the device identifiers that are present and
     * passes it to the analytics library.
     */
    public final void reportIdentifiers(IPointIdentifierCallback iPointIdentifierCallback) {
        this.identifierCallback = iPointIdentifierCallback;
        // Each non-empty identifier sets its own bit: IMEI 1, EMMC id 2, OAID 16 and VAID 32, so a
        // device with only OAID and VAID gives 48.
        int i2 = TextUtils.isEmpty(app.util.PointUtils.getImei()) ? 0 : 1;
        if (!TextUtils.isEmpty(app.util.PointUtils.getOaid())) {
            i2 |= 16;
        }
        if (!TextUtils.isEmpty(app.util.PointUtils.getVaid())) {
            i2 |= 32;
        }
        if (!TextUtils.isEmpty("")) {
            i2 |= 8;
        }
        if (!TextUtils.isEmpty(app.util.PointUtils.getEmmcid())) {
            i2 |= 2;
        }
        VivoDataReport.getInstance().setIdentifiers("90", i2);
    }
}
