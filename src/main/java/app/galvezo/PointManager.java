/*
 * Singleton that runs the point SDK's client side. It holds the user's config and token, listener
 * registries, a main-thread handler and a lazily started work thread, and it forwards events to
 * the report helper's handler. Its main logic decides whether point snackbars and toasts are
 * muted. recordSnackbarMute counts close and timeout responses on the work thread. isSnackbarMuted
 * loads the persisted record, checks it against the current config and user, and expires it.
 * resetSnackbarMuteCache starts a fresh record. The record lives in memory and as JSON in shared
 * preferences.
 */
package app.galvezo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.config.ActionConfigImpl;
import app.config.NotifyConfigImpl;
import app.dispatch.ReportExecutor;
import app.dispatch.ReportManager2;
import app.dispatch.ReportTask;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import point.config.PointConfig;

import com.google.gson.Gson;
import com.vivo.analytics.VivoDataReport;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.SnackbarMuteRecord;
import com.vivo.galvezo.listener.ActivityLifecycleListener;
import com.vivo.galvezo.listener.IPageJumpCallback;
import com.vivo.galvezo.listener.IPointConfigListener;
import com.vivo.galvezo.listener.IPointIdentifierCallback;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUiListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import com.vivo.galvezo.listener.InternalSnackbarListener;
import com.vivo.galvezo.listener.NetworkStateListener;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PointManager {
    /**
     * Each registry uses a concurrent map as a set: the key is the registrant and the value is a
     * dummy. Readers take a copy of the key set.
     */
    public final ConcurrentHashMap<IPointConfigListener, Integer> configListeners = new ConcurrentHashMap();
    public final ConcurrentHashMap<IPointTaskListener, Integer> taskListeners = new ConcurrentHashMap();
    public final ConcurrentHashMap<IPointUiListener, Integer> uiListeners = new ConcurrentHashMap();
    public final ConcurrentHashMap<IPointUserTokenCallback, Integer> tokenCallbacks = new ConcurrentHashMap();
    public final ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener();
    public ActionConfigImpl activityTracker;
    public Context context;
    public final NetworkStateListener networkStateListener = new NetworkStateListener();
    public NotifyConfigImpl networkTracker;
    public volatile boolean paused;
    public final ReportExecutor eventDispatcher;
    public final Handler mainHandler;
    public final ReportManager2 reportHelper;
    public IPointIdentifierCallback identifierCallback;
    public IPageJumpCallback pageJumpCallback;
    public volatile boolean sdkEnabled;
    /**
     * Mute counters for the current user. isSnackbarMuted loads this lazily from preferences,
     * resetSnackbarMuteCache replaces it, and the task in recordSnackbarMute updates it.
     */
    public volatile SnackbarMuteRecord snackbarMuteRecord;
    public final IPointUiListener snackbarListener;
    public PointConfig userInfo;
    public HandlerThread workThread;
    /**
     * Volatile because getWorkHandler creates it lazily while other threads read it.
     */
    public volatile Handler workHandler;

    /**
     * Clears the logged-in identity: blanks the token and openId, stops the report helper and
     * drops its pending action records, then wipes the stored mute record on the work thread.
     */
    public void resetUserState() {
        PointConfig config = this.userInfo;
        config.token = "";
        config.openId = "";
        ReportManager2 helper = this.reportHelper;
        helper.enabled = false;
        helper.actionRecords.clear();
        clearSnackbarMuteCacheAsync();
    }

    public void clearSnackbarMuteCacheAsync() {
        // Without a context the preferences cannot be written, so nothing is reset, not even the
        // in-memory record.
        if (this.context == null) {
            return;
        }
        SafeRunnable2 task = new SafeRunnable2() {
            @Override
            public void execute() {
                // Passing true also blanks the preference entry, not just the in-memory record.
                PointManager.this.resetSnackbarMuteCache(true);
            }
        };
        this.getWorkHandler().post(task);
    }

    /**
     * reason 1 counts a close and reason 2 a timeout; any other value changes no counter but still
     * rewrites the saved record. Counting happens only when the SDK is ready and the mute config
     * is on, and it runs on the work thread.
     */
    public void recordSnackbarMute(final int reason) {
        if (!this.userInfo.isSdkReady()) {
            LogUtils2.debug("PointManager", "point sdk is not active or no user login. skip add point snackbar mute count.");
        } else {
            if (this.context == null) {
                return;
            }

            if (this.userInfo.isSnackbarMuted()) {
                SafeRunnable2 task = new SafeRunnable2() {
                    @Override
                    public void execute() {
                        // Once muted, further negative responses are not counted, so the counters
                        // stop at the values that caused the mute.
                        if (PointManager.this.isSnackbarMuted()) {
                            LogUtils2.debug("PointManager", "snackbar & toast is already muted. ignore counting negative response.");
                        } else {
                            if(reason != 1){
                                if (reason == 2) {
                                    snackbarMuteRecord.addTimeoutCounter();
                                    snackbarMuteRecord.setUpdateTimestamp(System.currentTimeMillis());
                                }
                            }else{
                                snackbarMuteRecord.addCloseCounter();
                                snackbarMuteRecord.setUpdateTimestamp(System.currentTimeMillis());
                            }

                            try {
                                // The whole record is saved after each change, so isSnackbarMuted
                                // can restore it when the in-memory record is null.
                                String json = (new Gson()).toJson(PointManager.this.snackbarMuteRecord);
                                PointPrefs.setMuteSnackbarCache(PointManager.this.context, json);
                                LogUtils2.debug("PointManager", "record snackbar mute counter by reason: " + reason);
                                LogUtils2.debug("PointManager", "record snackbar mute record: " + snackbarMuteRecord);
                            } catch (Exception e) {
                                LogUtils2.errorWithThrowable("PointManager", "save snackbar mute record into SP failed.", e);
                            }

                        }
                    }
                };
                this.getWorkHandler().post(task);
            } else {
                LogUtils2.debug("PointManager", "skip record snackbar mute counter, snackbar mute config off.");
            }
        }
    }

    /**
     * Starts a new record stamped with the current time and token. Passing true also blanks the
     * saved JSON; false leaves the old JSON in place until the next save.
     */
    public final void resetSnackbarMuteCache(boolean resetSpCache) {
        LogUtils2.debug("PointManager", "do reset point snackbar mute cache. isResetSpCache: " + resetSpCache);
        if (resetSpCache) {
            PointPrefs.setMuteSnackbarCache(this.context, "");
        }

        this.snackbarMuteRecord = new SnackbarMuteRecord(System.currentTimeMillis(), this.userInfo.token);
        // Copying the current business config lets isSnackbarMuted detect a later config change by
        // comparison. Without a loaded config the record has no mute config, and the next check
        // resets it again.
        if (this.userInfo.notifyConfig != null && this.userInfo.notifyConfig.getData() != null && this.userInfo.notifyConfig.getData().getBusiness() != null) {
            NotifyConfigBean.Business business = this.userInfo.notifyConfig.getData().getBusiness();
            this.snackbarMuteRecord.setMuteConfig(business);
        } else {
            LogUtils2.warn("PointManager", "notify config check null. config not loaded. skip reset mute config.");
        }
    }

    public NotifyConfigBean.Toasts findToastConfig(int notifyType) {
        // Night mode selects pattern 1, otherwise 0. The first toast matching both type and
        // pattern wins, and null means there was no match or no config.
        int notifyPattern = CommUtils.isNightMode() ? 1 : 0;

        if (this.userInfo.notifyConfig != null && this.userInfo.notifyConfig.getData() != null && this.userInfo.notifyConfig.getData().getToasts() != null) {
            for (NotifyConfigBean.Toasts toasts : this.userInfo.notifyConfig.getData().getToasts()) {
                if (toasts.getNotifyType() == notifyType && toasts.getNotifyPattern() == notifyPattern) {
                    return toasts;
                }
            }

        }

        return null;
    }

    /**
     * Reads the singleton rather than this. It falls back to 5000 ms when the SDK config is
     * missing or the value is 0; any other value, negatives included, is returned unchanged.
     */
    public int getAggRequestDelayMs2() {
        PointManager instance = Holder.INSTANCE;
        NotifyConfigBean config = instance.userInfo.notifyConfig;
        if (config == null || config.getData() == null || instance.userInfo.notifyConfig.getData().getSdk() == null) {
          return 5000;
        }
        int result = instance.userInfo.notifyConfig.getData().getSdk().getAggRequestDelayMs();

		if(result == 0){
			return 5000;
		}
        
        return result;
    }

    public String getToastContent(int notifyType) {
        NotifyConfigBean.Toasts toasts = this.findToastConfig(notifyType);
        // Returns the configured text if it is non-empty, otherwise the built-in default message,
        // or "" when there is no context to read resources from.
        return toasts != null && !TextUtils.isEmpty(toasts.getNotifyContent()) ? toasts.getNotifyContent() : (this.context == null ? "" : this.context.getResources().getString(R.string.galvezo_default_receive_exception_msg));
    }

    /**
     * Returns false unless the SDK is ready, the mute config is on and business config is loaded.
     * Otherwise it makes sure a valid record is in memory and reports muted when either counter
     * has reached its limit.
     */
    public boolean isSnackbarMuted() {
        boolean isMuted = false;
        if (!this.userInfo.isSdkReady()) {
            LogUtils2.debug("PointManager", "point sdk is not active or no user login. skip judge if mute point snackbar. return as not muted.");
            return false;
        } else if (!this.userInfo.isSnackbarMuted()) {
            LogUtils2.debug("PointManager", "skip judge if mute snackbar, snackbar mute config off.");
            return false;
        } else if (this.userInfo.notifyConfig != null && this.userInfo.notifyConfig.getData() != null && this.userInfo.notifyConfig.getData().getBusiness() != null) {

            NotifyConfigBean.Business config = this.userInfo.notifyConfig.getData().getBusiness();
            // Limits outside 1..50 become 0, and a limit of 0 disables that criterion in
            // isCounterExceeded; for example, 60 becomes 0, so closes never mute.
            int closeCountLimit = this.clampCount(config.getSnackbarMuteCountByClose(), 50, 0);
            int timeoutCountLimit = this.clampCount(config.getSnackbarMuteCountByTimeout(), 50, 0);

            // Lazy restore from the preference cache. An empty or unparsable cache ends in the
            // catch with the record still null, and the check below then replaces it with a fresh
            // one.
            if (this.snackbarMuteRecord == null) {
                try {
                    String cache = this.context.getSharedPreferences("point_sdk_preference", 0).getString("prefs.mute_snackbar_cache", "");
                    this.snackbarMuteRecord = (new Gson()).fromJson(cache, SnackbarMuteRecord.class);
                    this.snackbarMuteRecord.setOpenId(this.snackbarMuteRecord.getOpenId());
                } catch (Exception e) {
                    LogUtils2.errorWithThrowable("PointManager", "load snackbar mute record from SP failed.", e);
                }
            }

            // A stored record is kept only if its saved mute config equals the current one and it
            // belongs to the current user. Otherwise it is replaced without touching preferences.
            if (this.snackbarMuteRecord != null && this.snackbarMuteRecord.getMuteConfig() != null) {
                NotifyConfigBean.Business business = this.userInfo.notifyConfig.getData().getBusiness();
                NotifyConfigBean.Business business1 = this.snackbarMuteRecord.getMuteConfig();
                if (business != null) {
                    if (business.equals(business1)) {
                        String openId = this.snackbarMuteRecord.getOpenId();
                        String token = this.userInfo.token;
                        boolean sameUser = false;
                        // The same reference (including both null) or equal non-null strings count
                        // as the same user. The length comparison only screens before equals.
                        if (openId == token) {
                            sameUser = true;
                        } else if (openId != null && token != null && openId.length() == token.length()) {
                            sameUser = openId.equals(token);
                        } else {
                            sameUser = false;
                        }

                        if (sameUser) {
                            int closeLimit = this.clampCount(business1.getSnackbarMuteCountByClose(), 50, 0);
                            int timeoutLimit = this.clampCount(business1.getSnackbarMuteCountByTimeout(), 50, 0);
                            // Durations outside 1..365 days fall back to 1 day.
                            int closeDays = this.clampCount(business1.getSnackbarMuteDaysByClose(), 365, 1);
                            int timeoutDays = this.clampCount(business1.getSnackbarMuteDaysByTimeout(), 365, 1);
                            // A mute expires once its counter has reached the limit and at least
                            // that many calendar days have passed since the last update. For
                            // example, with close limit 3, counter 3, days 7 and a last update 8
                            // days ago, the record is reset. With the last update 2 days ago, the
                            // record is kept and the result below is muted.
                            if (this.isCounterExceeded(closeLimit, this.snackbarMuteRecord.getCloseCounter()) && this.isDaysElapsed(closeDays, this.snackbarMuteRecord.getUpdateTimestamp())) {
                                LogUtils2.debug("PointManager", "snackbar mute by close expired, reset snackbar mute cache.");
                                this.resetSnackbarMuteCache(false);
                            } else if (this.isCounterExceeded(timeoutLimit, this.snackbarMuteRecord.getTimeoutCounter()) && this.isDaysElapsed(timeoutDays, this.snackbarMuteRecord.getUpdateTimestamp())) {
                                LogUtils2.debug("PointManager", "snackbar mute by timeout expired, reset snackbar mute cache.");
                                this.resetSnackbarMuteCache(false);
                            } else {
                                LogUtils2.debug("PointManager", "doLoadSnackbarMuteRecord done.");
                            }

                        } else {
                            LogUtils2.debug("PointManager", "user switched, reset snackbar mute cache.");
                            this.resetSnackbarMuteCache(false);
                        }
                    } else {
                        LogUtils2.debug("PointManager", "user switched, reset snackbar mute cache.");
                        this.resetSnackbarMuteCache(false);
                    }
                }
            } else {
                this.resetSnackbarMuteCache(false);
            }

            // The final decision compares limits from the current config with whichever record
            // survived above, including a freshly reset one.
            boolean isCloseExceeded = this.isCounterExceeded(closeCountLimit, this.snackbarMuteRecord.getCloseCounter());
            boolean isTimeoutExceeded = this.isCounterExceeded(timeoutCountLimit, this.snackbarMuteRecord.getTimeoutCounter());
            isMuted = isCloseExceeded || isTimeoutExceeded;

            LogUtils2.debug("PointManager", "is mute point snackbar result: " + isMuted + "; snackbar record: " + this.snackbarMuteRecord);
            return isMuted;
        } else {
            return isMuted;
        }
    }

    /**
     * Turns refreshed action config into a map from event id to period and hands it to config
     * listeners on the main thread. Listeners are snapshotted before posting, so ones registered
     * in between are not called this time. An empty settings list sends no callback.
     */
    public void onActionConfigRefresh(ActionConfigBean bean) {
        PointManager instance = Holder.INSTANCE;
        Set<IPointConfigListener> listeners = new HashSet(instance.configListeners.keySet());
        if (bean != null && bean.getData() != null) {
            List<ActionConfigBean.EventSettings> settings = bean.getData().getEventSettings();
            if (PointUtils.isCollectionEmpty(settings))
				return;
            final HashMap periodMap = new HashMap();

            for (ActionConfigBean.EventSettings setting : settings) {
                int period = setting.getPeriod();
				// Negative periods are clamped to 0; a repeated event id keeps the last period
				// seen.
				if(period < 0){
					period = 0;
				}
                periodMap.put(setting.getEventId(), period);
            }

            Holder.INSTANCE.mainHandler.post(new SafeRunnable2() {
                @Override
                public void execute() {
                    LogUtils2.debug("PointManager", "do point config callback. eventPeriod: " + periodMap);
                    for (IPointConfigListener listener : listeners) {
                        listener.onEventsPeriodConfigRefresh(periodMap);
                    }

                }
            });
        } else {
            LogUtils2.warn("PointManager", "on config refresh called, check null, skip callback.");
        }
    }

    /**
     * Events are dropped unless the SDK is ready. Otherwise the token and openId at this moment
     * are captured in the task and posted to the report helper's handler.
     */
    public void reportEvent(String event, Map<String, String> params) {
        if (!this.userInfo.isSdkReady()) {
            LogUtils2.debug("PointManager", "point sdk is not active or no user login. do nothing.");
        } else {
            ReportManager2 helper = this.reportHelper;
            PointManager instance = Holder.INSTANCE;
            ReportTask task = new ReportTask(instance.userInfo.token, instance.userInfo.openId, event, params);
            LogUtils2.debug("ReportManager", "handleEvent, post task");
            helper.handler.post(task);
        }
    }

    /**
     * Builds a bitmask of which device identifiers are present: imei is 1, emmc is 2, oaid is 16
     * and vaid is 32. For example, having only imei and oaid gives 1 | 16 = 17.
     */
    public void setIdentifierCallback(IPointIdentifierCallback callback) {
		int id = 0;
		int imeiid;
		int oaid;
		int vaid;
		int udid;
		int emmcid;
		
        this.identifierCallback = callback;

		imeiid = TextUtils.isEmpty(PointUtils.getImei()) ? 0 : 1;
		oaid = TextUtils.isEmpty(PointUtils.getOaid()) ? 0 : 16;
		vaid = TextUtils.isEmpty(PointUtils.getVaid()) ? 0 : 32;
		udid = TextUtils.isEmpty("") ? 0 : 8;
		emmcid = TextUtils.isEmpty(PointUtils.getEmmcid()) ? 0 : 2;
		id = id | imeiid | oaid | vaid | udid | emmcid;
		VivoDataReport.getInstance().setIdentifiers("90", id);
    }

    public void addUiListener(IPointUiListener listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "add pointUiListener failed. check null.");
        } else if (this.uiListeners.put(listener, 1) != null) {
            LogUtils2.warn("PointManager", "repeatedly register same pointUiListener instance. please check usage.");
        }
    }

    /**
     * Keeps value when it lies in 1..max and otherwise returns fallback; for example, (0, 50, 0)
     * gives 0 and (400, 365, 1) gives 1.
     */
    public final int clampCount(int value, int max, int fallback) {
        return value >= 1 && value <= max ? value : fallback;
    }

    /**
     * Returns a copy, so callers can iterate while listeners are added or removed.
     */
    public HashSet<IPointTaskListener> getTaskListeners() {
        return new HashSet(this.taskListeners.keySet());
    }

    public Set<IPointUiListener> getUiListeners() {
        return new HashSet(this.uiListeners.keySet());
    }

    /**
     * The first use starts the point_sdk_config thread and binds a handler to its looper; later
     * calls reuse that handler. Every write of the mute cache in this class runs on this thread.
     */
    public final Handler getWorkHandler() {
        if (this.workHandler != null) {
            return this.workHandler;
        } else {
            if (this.workHandler == null) {
                this.workThread = new HandlerThread("point_sdk_config");
                this.workThread.start();
                this.workHandler = new Handler(this.workThread.getLooper());
            }

            return this.workHandler;
        }
    }

    public final boolean isCounterExceeded(int limit, int counter) {
        // A limit of 0 means the check is disabled; for example, limit 3 with counter 3 is
        // exceeded, but limit 0 with counter 99 is not.
        boolean exceeded = limit > 0 && counter >= limit;
        return exceeded;
    }

    /**
     * Compares calendar days: both dates are moved to 00:00:00 local time before subtracting, and
     * the absolute value means a future timestamp counts as well.
     */
    public final boolean isDaysElapsed(int days, long timestamp) {
        Date date1 = new Date(timestamp);
        Date date2 = new Date();
        date1.setHours(0);
        date1.setMinutes(0);
        date1.setSeconds(0);
        date2.setHours(0);
        date2.setMinutes(0);
        date2.setSeconds(0);
        long diff = date2.getTime() - date1.getTime();
        // 86400000 ms is one day, and integer division drops any partial day.
        int diffDays = Math.abs((int) (diff / 86400000L));
        return diffDays >= days;
    }

    /**
     * Reached only through Holder. The context, trackers and work thread are left unset here.
     */
    private PointManager() {
        this.sdkEnabled = true;
        this.paused = false;
        this.snackbarListener = new InternalSnackbarListener();
        this.snackbarMuteRecord = null;
        this.reportHelper = new ReportManager2();
        this.eventDispatcher = new ReportExecutor(this.reportHelper);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pageJumpCallback = null;
        this.userInfo = new PointConfig();
    }

    /**
     * Class initialisation of Holder creates the single instance on first access to INSTANCE.
     */
    public static class Holder {
        public static final PointManager INSTANCE = new PointManager();
    }

}
