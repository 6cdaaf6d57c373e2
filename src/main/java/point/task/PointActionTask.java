/*
 * Dispatches by classId to one of many SDK actions, each casting arg to the type it expects. Case
 * 0 is posted by SdkInitTask to register lifecycle and network listeners and to create the action
 * and notify config managers. Case 2 loads the ad config from its SharedPreferences cache and may
 * hand the remote refresh to ConfigTask. Cases 3 to 9 load or reload configs after foreground and
 * network events or on schedule; case 9 posts a case 8 task that wraps itself. The other cases
 * deliver login and points callbacks, clear the report cache, send a notify GET, handle snackbar
 * page jumps, or react to a page-load timeout. Shared state sits mostly on the
 * PointHolder.instance singleton.
 */
package point.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.WebView;


import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.MediaConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.core.report.ReportCache;
import com.vivo.galvezo.listener.ActivityLifecycleListener;
import com.vivo.galvezo.listener.IPageJumpCallback;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointTaskPageCallback;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import com.vivo.galvezo.listener.NetworkStateListener;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.points2.ConfigTask;
import app.points2.PointAdsConfigLoader;
import app.task.Logger2;
import net.util.NotifyTarget;
import point.common.Task;
import app.util.TaskExecutor;
import com.evmerel.theme.net.NetworkUtilities;
import app.config4.ActionConfigManager;
import app.config4.AppForegroundListener;
import app.config4.NetworkChangeListener;
import app.config4.NotifyConfigManager;
import belvelia.TaggedDelegate;
import cache.SheetSettleHelper;
import app.point.ui.HidePopWinTask;
import app.point.ui.PopWinManager;
import app.util.CommUtils;
import app.util.display.ThemeUiUtils;

public final class PointActionTask extends Task {
    // Selects which action this task performs; arg is the object that action works on.
    public final int classId;
    public final Object arg;

    public PointActionTask(int classId, Object arg) {
        this.classId = classId;
        this.arg = arg;
    }

    @Override
    public final void onError(Throwable r2) {
        // Only case 2 adds handling beyond the base class. An error thrown during ad loading still
        // reaches the loader as a failed result with code -4; a missing context gives -1 instead.
        switch (this.classId) {
            case 2:
                super.onError(r2);
                PointAdsConfigLoader pointAdsConfigLoader = (PointAdsConfigLoader) this.arg;
                PointAdsConfigLoader.notifyConfigResult(pointAdsConfigLoader, false, -4, "load ad config error", null);
                return;
            default:
                super.onError(r2);
                return;
        }
    }

    @Override
    public final void execute() {
        switch (this.classId) {
            case 0: {
                Object obj = this.arg;
                // Case 0: arg is the SdkInitTask that posted this task, and its owner is the
                // PointManager being set up. Without a context nothing is registered and neither
                // config manager is created.
                if (GalveZo.getInstance().getContext() == null) {
                    Logger2.info("PointManager", "context is null when initThirdSDK 2");
                    return;
                }
                ((Application) GalveZo.getInstance().getContext().getApplicationContext()).registerActivityLifecycleCallbacks(((SdkInitTask) obj).owner.activityLifecycleListener);
                // The connectivity broadcast feeds the owner's networkStateListener, the same kind
                // of listener the config managers' network listeners are registered on below.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                GalveZo.getInstance().getContext().registerReceiver(((SdkInitTask) obj).owner.networkStateListener, intentFilter);
                PointManager pointManager3 = ((SdkInitTask) obj).owner;
                Context context = GalveZo.getInstance().getContext();
                // Each config manager starts unblocked, with request state 0 and a retry count of
                // 0. The same setup is repeated for the notify manager below.
                ActionConfigManager actionConfigManager = new ActionConfigManager(context);
                actionConfigManager.requestBlocked = false;
                actionConfigManager.requestState = new AtomicInteger(0);
                actionConfigManager.retryCount = 0;
                // Listeners are registered through PointHolder.instance, while the managers are
                // stored on the owner. These are the same object only when the owner is the
                // singleton.
                PointManager pointManager2 = PointHolder.instance;
                // Kind 0 here and kind 1 below mark action and notify owners. Cases 3 and 4 cast
                // owner to ActionConfigManager, and cases 6 and 7 cast it to NotifyConfigManager.
                AppForegroundListener actionForegroundListener = new AppForegroundListener(actionConfigManager, 0);
                ActivityLifecycleListener activityListener = pointManager2.activityLifecycleListener;
                // If the singleton has no lifecycle listener, this manager gets no foreground
                // triggers, but setup goes on.
                if (activityListener != null) {
                    activityListener.registerAppForegroundListener(actionForegroundListener);
                }
                NetworkChangeListener actionNetworkListener = new NetworkChangeListener(actionConfigManager, 0);
                NetworkStateListener networkListener = pointManager2.networkStateListener;
                if (networkListener != null) {
                    networkListener.registerListener(actionNetworkListener);
                }
                pointManager3.reportConfig = actionConfigManager;
                PointManager pointManager5 = ((SdkInitTask) obj).owner;
                Context context2 = GalveZo.getInstance().getContext();
                NotifyConfigManager notifyConfigManager = new NotifyConfigManager(context2);
                notifyConfigManager.requestBlocked = false;
                notifyConfigManager.requestState = new AtomicInteger(0);
                notifyConfigManager.retryCount = 0;
                AppForegroundListener notifyForegroundListener = new AppForegroundListener(notifyConfigManager, 1);
                ActivityLifecycleListener activityListener2 = pointManager2.activityLifecycleListener;
                if (activityListener2 != null) {
                    activityListener2.registerAppForegroundListener(notifyForegroundListener);
                }
                NetworkChangeListener notifyNetworkListener = new NetworkChangeListener(notifyConfigManager, 1);
                NetworkStateListener networkListener2 = pointManager2.networkStateListener;
                if (networkListener2 != null) {
                    networkListener2.registerListener(notifyNetworkListener);
                }
                // Both managers must be stored before the two scheduleLoad calls that follow,
                // because those calls read them back from the owner.
                pointManager5.reportCallback = notifyConfigManager;
                ((SdkInitTask) obj).owner.reportConfig.scheduleLoad();
                ((SdkInitTask) obj).owner.reportCallback.scheduleLoad();
                return;
            }
            case 1: {
                PointManager pointManager = PointHolder.instance;
                // Case 1: the login callbacks are the keys of taskCallbacks. They are copied into
                // a new set so the loop is unaffected if doLogin changes the map. Null keys are
                // skipped.
                HashSet copyLoginCallback = new HashSet<>(((AbstractMap) pointManager.taskCallbacks).keySet());
                if (ThemeUiUtils.isEmptyCollection(copyLoginCallback)) {
                    return;
                }
                for (IPointTaskPageCallback next : (HashSet<IPointTaskPageCallback>) copyLoginCallback) {
                    if (next != null) {
                        Logger2.debug("WebViewWrapper", "invoke login callback");
                        next.doLogin();
                    }
                }
                return;
            }
            case 2: {
                // Case 2: arg is the PointAdsConfigLoader that receives the result.
                Logger2.debug("PointAdsConfigLoader", "try loading ads configs.");
                PointManager pointManager6 = PointHolder.instance;
                Context context = pointManager6.context;
                MediaConfigBean mediaConfigBean = null;
                if (context == null) {
                    Logger2.info("PointAdsConfigLoader", "context is null, do not load remote ad config");
                    PointAdsConfigLoader.notifyConfigResult((PointAdsConfigLoader) this.arg, false, -1, "context is null", null);
                    return;
                }
                // An empty string means no cached config, and mediaConfigBean stays null.
                String string = pointManager6.context.getSharedPreferences("point_sdk_preference", 0).getString("prefs.local_ads_config", "");
                if (!TextUtils.isEmpty(string)) {
                    try {
                        mediaConfigBean = new Gson().fromJson(string, MediaConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        Logger2.error("PointAdsConfigLoader", "ads config load cache error. clean cache");
                        // Corrupt JSON is erased from the store so later attempts do not parse it
                        // again. mediaConfigBean stays null and goes to isConfigValid.
                        GalveZo.getInstance().getContext().getSharedPreferences("point_sdk_preference", 0).edit().putString("prefs.local_ads_config", "").apply();
                    }
                }
                // A valid cached config is delivered at once, and a remote refresh (ConfigTask
                // kind 0) follows only when the cache is older than its interval. An invalid or
                // missing cache goes to ConfigTask kind 1 instead.
                if (PointAdsConfigLoader.isConfigValid((PointAdsConfigLoader) this.arg, mediaConfigBean)) {
                    PointAdsConfigLoader.notifyConfigResult((PointAdsConfigLoader) this.arg, true, 0, "", mediaConfigBean);
                    long j = PointHolder.instance.context.getSharedPreferences("point_sdk_preference", 0).getLong("prefs.last_ads_config_refresh_time", 0L);
                    long intervalTime = mediaConfigBean.getData().getIntervalTime();
                    // An interval of 0 falls back to 86400000 ms, one day. Example: last refresh
                    // at 1000 ms and now at 86401001 ms gives an age of 86400001, which exceeds
                    // the default, so kind 0 is submitted. An age of exactly 86400000 returns
                    // without refreshing. A missing timestamp reads as 0, so any cached config is
                    // refreshed.
                    if (intervalTime == 0) {
                        intervalTime = 86400000;
                    }
                    if (System.currentTimeMillis() - j <= intervalTime) {
                        return;
                    }
                    TaskExecutor.submit(new ConfigTask(this, 0));
                    return;
                }
                TaskExecutor.submit(new ConfigTask(this, 1));
                return;
            }
            // Cases 3 and 4 reload the action config when the foreground or network listener
            // fires. arg is that listener, and its owner is the manager.
            case 3:
                ((ActionConfigManager) ((AppForegroundListener) this.arg).owner).loadRemote();
                return;
            case 4:
                ((ActionConfigManager) ((NetworkChangeListener) this.arg).owner).loadRemote();
                return;
            // Case 5 reloads and then schedules the next periodic refresh, in that order.
            case 5: {
                ActionConfigManager actionConfigManager = (ActionConfigManager) this.arg;
                actionConfigManager.loadRemote();
                actionConfigManager.scheduleNextRefresh();
                return;
            }
            // Cases 6 and 7 do the same for the notify config manager.
            case 6:
                ((NotifyConfigManager) ((AppForegroundListener) this.arg).owner).loadRemote();
                return;
            case 7:
                ((NotifyConfigManager) ((NetworkChangeListener) this.arg).owner).loadRemote();
                return;
            case 8: {
                // Case 8: arg is the case 9 task that posted it, and that task's arg is the
                // manager. A cached config is published to appInfo at once. The network is used
                // only when there is no cache or isUiConfigExpired reports it stale.
                NotifyConfigManager notifyConfigManager = (NotifyConfigManager) ((PointActionTask) this.arg).arg;
                if (notifyConfigManager.notifyConfig != null) {
                    Logger2.debug("NotifyConfigImpl", "find & use notify config cache.");
                    PointHolder.instance.appInfo.notifyConfig = notifyConfigManager.notifyConfig;
                    if (notifyConfigManager.isUiConfigExpired()) {
                        notifyConfigManager.loadRemote();
                        return;
                    } else {
                        Logger2.debug("NotifyConfigImpl", "notify config cache is still valid. skip request.");
                        return;
                    }
                }
                notifyConfigManager.loadRemote();
                return;
            }
            case 9: {
                Logger2.debug("NotifyConfigImpl", "try loading notify configs.");
                // Case 9 reads the cached notify JSON. If parsing fails, the stored string is
                // cleared and notifyConfig keeps whatever value it had before.
                String string2 = ((NotifyConfigManager) this.arg).context.getSharedPreferences("point_sdk_preference", 0).getString("prefs.local_notify_config", "");
                try {
                    if (!TextUtils.isEmpty(string2)) {
                        ((NotifyConfigManager) this.arg).notifyConfig = new Gson().fromJson(string2, NotifyConfigBean.class);
                    }
                } catch (JsonSyntaxException e2) {
                    Logger2.error("NotifyConfigImpl", "action config load cache error");
                    GalveZo.getInstance().getContext().getSharedPreferences("point_sdk_preference", 0).edit().putString("prefs.local_notify_config", "").apply();
                }
                // Case 8 runs whatever the parse outcome. This task is passed so case 8 can reach
                // the manager through its arg.
                PointHolder.instance.post(new PointActionTask(8, this));
                return;
            }
            // Case 11 empties the pending map in place, so holders of the same map see it cleared.
            // A null map is left alone.
            case 11: {
                ReportCache reportCache = (ReportCache) this.arg;
                if (reportCache.pendingMap != null) {
                    Logger2.info("ReportManager", "clear action cache map.");
                    reportCache.pendingMap.clear();
                    return;
                }
                return;
            }
            case 12: {
                // Case 12: arg is a TaggedDelegate whose value holds the notify target. A GET is
                // sent to its url with null as the second argument.
                NotifyTarget notifyTarget = (NotifyTarget) ((TaggedDelegate) this.arg).value;
                NetworkUtilities.doGet(notifyTarget.url, null);
                return;
            }
            case 13:
                // Case 13: the number passed as points to each snackbar listener is the notice's
                // timeoutMillis field, always with isSync true.
                for (IPointTaskListener next2 : (HashSet<IPointTaskListener>) PointHolder.instance.copySnackbarListeners()) {
                    SheetSettleHelper pointsNotice = (SheetSettleHelper) this.arg;
                    Logger2.debug("NotifyManager", "give onReceivePoints callback. points: " + pointsNotice.timeoutMillis + "; isSync: true; callback: " + next2);
                    next2.onReceivePoints(pointsNotice.timeoutMillis, true);
                }
                return;
            case 14: {
                // Case 14 does nothing without a page-jump callback. The destination is the task's
                // message, sent with the top activity from CommUtils. The last argument is 1 when
                // isHttpUrl accepts the destination and 0 otherwise.
                IPageJumpCallback iPageJumpCallback = PointHolder.instance.pageJumpCallback;
                if (iPageJumpCallback != null) {
                    HidePopWinTask hidePopWinTask = (HidePopWinTask) this.arg;
                    Logger2.debug("NotifyManager", "Snackbar page jump button clicked, dest: " + hidePopWinTask.message);
                    Activity R = CommUtils.findTopActivity();
                    String str = hidePopWinTask.message;
                    iPageJumpCallback.onPageJump(R, str, CommUtils.isHttpUrl(str) ? 1 : 0);
                    return;
                }
                return;
            }
            default: {
                // Default handles a page-load timeout. A non-empty pendingAlertId causes the
                // current pop window to be dismissed and the id to be reset to empty. Any web view
                // then stops loading.
                Logger2.warn("PopWinManager", "loading url timeout!!");
                PopWinManager popWinManager = (PopWinManager) this.arg;
                if (!TextUtils.isEmpty(popWinManager.pendingAlertId)) {
                    popWinManager.dismissPopWin(popWinManager.currentPopWin);
                    popWinManager.pendingAlertId = "";
                }
                WebView webView = popWinManager.webView;
                if (webView != null) {
                    webView.stopLoading();
                    return;
                }
                return;
            }
        }
    }
}
