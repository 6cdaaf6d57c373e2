/*
 * Routes a host app's tracking calls into the tracker core. Single, trace and data events are
 * first checked for enabled tracking and a known module. They are then recorded with
 * EventReporter, passed to the trigger handler and PCConnUtil, rate-limited per module by
 * isOk2Call, and finally handed to TrackerState.dispatch. Account sign-in encrypts the account id
 * and keeps it in VCodePrefs so that sign-out can decrypt it and report the matching end event.
 * Pause, resume, exit, kill and manual report calls forward to TrackerState, DurationEvent and
 * ProcessLifecycleManager, and most entry points return early when tracking is disabled.
 */
package com.vivo.vcodeimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import torratra.RateWindow;
import torratra.ThrottleRegistry;

import app.quality.EventReporter;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.SpecialParamHandler;
import com.vivo.vcodeimpl.core.TrackerState;
import com.vivo.vcodeimpl.event.session.duration.DurationEvent;

import account.AccountEventManager;
import cipher.CipherResult;
import vcode.crypto.SecManager;
import app.mirafen.util.DebugLog;
import process.ProcessLifecycleManager;
import vcode.storage.VCodePrefs;
import trigger.EventTriggerListener;
import triggerimpl.EventTriggerHandler;

import java.nio.charset.StandardCharsets;
import java.util.Map;

@Keep
public final class TrackerImpl implements ITracker {
    private static final String TAG = RuleUtil.genTag(TrackerImpl.class);

    private final EventTriggerListener mEventTriggerListener;

    /**
     * Set by each constructor call, so getInstance returns the most recently built tracker, or
     * null before any has been built.
     */
    private static TrackerImpl sInstance;

    public TrackerImpl() {
        sInstance = this;
        // The listener is the shared EventTriggerHandler singleton; the event methods cast it back
        // to that class when they call onEvent.
        mEventTriggerListener = EventTriggerHandler.Holder.INSTANCE;
    }

    public static TrackerImpl getInstance() {
        return sInstance;
    }

    /**
     * 限频控制
     *
     * @return true 表示可以继续
     * false 表示需要跳过
     */
    private static boolean isOk2Call(String moduleId, String eventId, Map<String, String> params) {
        // A module type of 0 means the module id is not registered, and the event is refused
        // before any config lookup.
        final int moduleType = ModuleIdManager.getModuleType(moduleId);
        if (moduleType == 0) {
            LogUtil.e(TAG, "illegal moduleId, plz check your meta-data!");
            return false;
        }
        final ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(TAG, "isOk2Call config is NULL!");
            return false;
        }

        // Events whose params match SpecialParamHandler, and quality events, skip throttling
        // entirely; only other events add a timestamp to the module's window.
        if (!SpecialParamHandler.getInstance().matches(params) && !CommonEventUtil.isQualityEvent(eventId)) {
            final ThrottleRegistry throttleRegistry = ThrottleRegistry.SingletonHolder.INSTANCE;
            final int maxEvents = moduleConfig.getEventPolicy().getMaxEventsPerWindow();
            final int ret;
            if (TextUtils.isEmpty(moduleId)) {
                ret = -1;
            } else {
                // The window is created on first use and put back into the shared registry map, so
                // later calls for the same module see its earlier timestamps.
                RateWindow rateWindow = throttleRegistry.windows.get(moduleId);
                if (rateWindow == null) {
                    rateWindow = new RateWindow();
                }
                // The timestamp is added before counting, so the current call counts itself and
                // refused calls still fill the window. With maxEvents 3 and two recent calls, this
                // call makes the count 3, 3 >= 3 gives -2, and the event is dropped.
                rateWindow.addTimestamp();
                throttleRegistry.windows.put(moduleId, rateWindow);
                ret = rateWindow.countRecent() >= maxEvents ? -2 : 1;
            }
            // Both -1 (empty module id) and -2 (window full) drop the event and report it as
            // dropped with reason code 7.
            if (ret < 0) {
                LogUtil.e(TAG, "apiCall, " + moduleId + " too frequently, return");
                EventReporter.getInstance().reportDropped(moduleId, 7, eventId);
                return false;
            }
        }
        return true;
    }

    @Override
    public void manualReport() {
        // Asks TrackerState to flush; unlike the event methods, it does not check whether tracking
        // is enabled.
        TrackerState.getInstance().flush();
    }

    /**
     * 账号登录
     */
    @Override
    public void onAccountSignIn(String accountId, int accountType, long startTime, long fileInitFinishTime, long profilesInitFinishTime) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled())
            return;
        final AccountEventManager accountEventManager = AccountEventManager.Holder.INSTANCE;
        // Sign-in and sign-out lock the same manager, so their read-then-write steps on the
        // account prefs cannot interleave.
        synchronized (accountEventManager) {
            // A null id, a non-positive type or a non-positive start time is rejected and only
            // logged.
            if (accountId != null && accountType > 0 && startTime > 0L) {
                final SharedPreferences prefs = VCodePrefs.prefs;
                final String savedId = prefs.getString("account_id", "");
                final int savedType = prefs.getInt("account_type", 0);
                // A stored id and type mean a sign-in is still open; the new one is ignored, so a
                // second sign-in without a sign-out never replaces the stored account.
                if (!TextUtils.isEmpty(savedId) && savedType != 0) {
                    LogUtil.w(AccountEventManager.TAG,
                            StringUtil.concat("AccountEvent has signed in [id:", savedId, ", type:",
                                    Integer.valueOf(savedType), "]"));
                } else {
                    final CipherResult cipherResult = SecManager.encrypt(accountId);
                    // A null encrypt result discards the sign-in without writing prefs or
                    // reporting an event.
                    if (cipherResult == null) {
                        LogUtil.e(AccountEventManager.TAG, "encrypted Id error, discard");
                    } else {
                        // With no encodedId, the raw ciphertext and IV are stored Base64-encoded
                        // (flag 0 is Base64.DEFAULT) under separate keys, so sign-out can pass
                        // both to decrypt.
                        if (TextUtils.isEmpty(cipherResult.encodedId)) {
                            try {
                                final String encodedData = Base64.encodeToString(cipherResult.data, 0);
                                prefs.edit().putString("account_id", encodedData).apply();
                                prefs.edit().putInt("account_type", accountType).apply();
                                final String encodedIv = Base64.encodeToString(cipherResult.iv, 0);
                                prefs.edit().putString("account_iv", encodedIv).apply();
                            } catch (Exception e) {
                                LogUtil.e(AccountEventManager.TAG, " base error", e);
                                // If encoding throws, the error is reported with the raw bytes
                                // read as UTF-8, and the begin event below is still sent.
                                SecManager.reportError("2", new String(cipherResult.data, StandardCharsets.UTF_8),
                                        new String(cipherResult.iv, StandardCharsets.UTF_8));
                            }
                        } else {
                            // When SecManager supplies encodedId, it is stored as it is, and no IV
                            // is written.
                            prefs.edit().putString("account_id", cipherResult.encodedId).apply();
                            prefs.edit().putInt("account_type", accountType).apply();
                        }
                        // The begin event carries the plain accountId; true marks sign-in, since
                        // sign-out passes false.
                        accountEventManager.onAccountEvent(accountId, accountType, true, startTime);
                    }
                }
            } else {
                LogUtil.e(AccountEventManager.TAG, "AccountEvent begin invalid params");
            }
        }
    }

    /**
     * 账号退出，补报账号退出事件
     */
    @Override
    public void onAccountSignOut(long startTime, long fileInitFinishTime, long profilesInitFinishTime) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled())
            return;
        final AccountEventManager accountEventManager = AccountEventManager.Holder.INSTANCE;
        synchronized (accountEventManager) {
            final SharedPreferences prefs = VCodePrefs.prefs;
            final int accountType = prefs.getInt("account_type", 0);
            // No stored type means no open sign-in, so nothing is reported and the prefs are left
            // as they are.
            if (accountType <= 0) {
                LogUtil.e(AccountEventManager.TAG, "AccountEvent end: ignore caused by got type is " + accountType);
            } else {
                final String savedId = prefs.getString("account_id", "");
                if (TextUtils.isEmpty(savedId)) {
                    LogUtil.e(AccountEventManager.TAG, "AccountEvent end: ignore caused by got id is empty");
                } else {
                    // The end event needs the plain id, so the stored value is decrypted here
                    // rather than sent as stored.
                    final String accountId = SecManager.decrypt(savedId, prefs.getString("account_iv", ""));
                    if (!TextUtils.isEmpty(accountId)) {
                        accountEventManager.onAccountEvent(accountId, accountType, false, startTime);
                    } else {
                        LogUtil.e(AccountEventManager.TAG, "AccountEvent end: ignore caused id decrypt fail");
                    }
                    // The id and type are cleared even when decryption fails, so a broken entry
                    // cannot block the next sign-in at the stored-account check in
                    // onAccountSignIn.
                    prefs.edit().remove("account_id").remove("account_type").apply();
                }
            }
        }
    }

    @Override
    public void setUserTag(String s){

    }

    @Override
    public void onDataEvent(DataEvent event) {
        DebugLog.debug(TAG, "onFileEvent in " + event.getEventId());
        if (!TrackerState.getInstance().isEnabled()) {
            DebugLog.debug(TAG, " eip is not open ");
            return;
        }
        // A null result means the module id is unknown or init has not run, and the event is
        // dropped with an error log; the extra process log appears only in inner test mode.
        final ModuleInfo moduleInfo = ModuleIdManager.getOrFetchModuleInfo(event.getModuleId());
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.e(TAG, " moduleId " + event.getModuleId()
                        + " invalid and is main " +
                        SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext()));
            }
            LogUtil.e(TAG, "moduleId invalid!! plz check your meta-data! plz make sure you call init() first!");
            return;
        }
        // Recording, trigger notification and the PC connection report all happen before
        // throttling, so they also see events that isOk2Call later drops.
        EventReporter.getInstance().recordEvent(event.getModuleId(), event.getEventId());
        if (mEventTriggerListener != null) {
            ((EventTriggerHandler) mEventTriggerListener).onEvent(event.getEventId());
        }
        PCConnUtil.dataReport(event, 0, null);

        // Data events whose params match SpecialParamHandler are handed to it and never reach
        // throttling or dispatch. Single and trace events have no such branch, so for them a match
        // in isOk2Call only exempts them from the rate limit.
        if (SpecialParamHandler.getInstance().matches(event.getParams())) {
            SpecialParamHandler.getInstance().handle(event);
            return;
        }

        if (!isOk2Call(event.getModuleId(), event.getEventId(), event.getParams())) {
            return;
        }
        // Only events that passed every check above reach dispatch, together with the module info
        // fetched earlier.
        TrackerState.getInstance().dispatch(moduleInfo, event);
    }

    @Override
    public void onExit() {
        // Stops TrackerState without checking whether tracking is enabled.
        TrackerState.getInstance().stop();
    }

    @Override
    public void onKillProcess() {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled())
            return;
        LogUtil.d(TAG, "onKillProcess");
        // Delegates to ProcessLifecycleManager's singleton, but only when tracking is enabled.
        ProcessLifecycleManager.Holder.INSTANCE.onKillProcess();
    }


    @Override
    public void onPause(Context activity, long startTime, long fileInitFinishTime) {

        // A null activity or disabled tracking leaves all state untouched. Otherwise TrackerState
        // is paused and, when automatic duration stats are on, DurationEvent is ended with the
        // given times.
        if (TrackerConfigImpl.getInstance().isTrackerEnabled() && activity != null) {

            TrackerState.getInstance().pause();


            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().end(startTime, fileInitFinishTime);
            }
        }
    }

    @Override
    public void onResume(Context activity, long startTime, long fileInitFinishTime) {
        // Mirrors onPause: TrackerState is resumed, and the DurationEvent begin here pairs with
        // the end call in onPause when automatic duration stats are on.
        if (TrackerConfigImpl.getInstance().isTrackerEnabled() && activity != null) {
            TrackerState.getInstance().resume();
            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().begin(startTime, fileInitFinishTime);
            }
        }
    }

    @Override
    public void onSingleEvent(SingleEvent event) {
        DebugLog.debug(TAG, "onSingleEvent in " + event.getEventId());
        if (!TrackerState.getInstance().isEnabled()) {
            DebugLog.debug(TAG, " eip is not open ");
            return;
        }
        final ModuleInfo moduleInfo = ModuleIdManager.getOrFetchModuleInfo(event.getModuleId());
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.e(TAG, " moduleId " + event.getModuleId()
                        + " invalid and is main " +
                        SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext()));
            }
            LogUtil.e(TAG, "moduleId invalid!! plz check your meta-data! plz make sure you call init() first!");
            return;
        }
        EventReporter.getInstance().recordEvent(event.getModuleId(), event.getEventId());
        if (mEventTriggerListener != null) {
            ((EventTriggerHandler) mEventTriggerListener).onEvent(event.getEventId());
        }
        // Same flow as onDataEvent, except that PCConnUtil gets the single-event report and there
        // is no SpecialParamHandler hand-off.
        PCConnUtil.singleReport(event, 0, null);

        if (!isOk2Call(event.getModuleId(), event.getEventId(), event.getParams())) {
            return;
        }
        TrackerState.getInstance().dispatch(moduleInfo, event);
    }

    @Override
    public void onTraceEvent(TraceEvent event) {
        DebugLog.debug(TAG, "onTraceEvent in " + event.getEventId());
        if (!TrackerState.getInstance().isEnabled()) {
            DebugLog.debug(TAG, " eip is not open ");
            return;
        }
        final ModuleInfo moduleInfo = ModuleIdManager.getOrFetchModuleInfo(event.getModuleId());
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.e(TAG, " moduleId " + event.getModuleId()
                        + " invalid and is main " +
                        SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext()));
            }
            LogUtil.e(TAG, "moduleId invalid!! plz check your meta-data! plz make sure you call init() first!");
            return;
        }
        EventReporter.getInstance().recordEvent(event.getModuleId(), event.getEventId());
        if (mEventTriggerListener != null) {
            ((EventTriggerHandler) mEventTriggerListener).onEvent(event.getEventId());
        }
        // Trace events follow the single-event flow, with PCConnUtil's trace report variant.
        PCConnUtil.traceReport(event, 0, null);

        if (!isOk2Call(event.getModuleId(), event.getEventId(), event.getParams())) {
            return;
        }
        TrackerState.getInstance().dispatch(moduleInfo, event);
    }

    @Override
    public void onPause(ComponentName componentName, long startTime, long fileInitFinishTime) {

        // Same as the Context overload but keyed on a ComponentName; a null component does
        // nothing.
        if (TrackerConfigImpl.getInstance().isTrackerEnabled() && componentName != null) {

            TrackerState.getInstance().pause();


            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().end(startTime, fileInitFinishTime);
            }
        }
    }

    @Override
    public void onResume(ComponentName componentName, long startTime, long fileInitFinishTime) {
        // Same as the Context overload of onResume; a null component does nothing.
        if (TrackerConfigImpl.getInstance().isTrackerEnabled() && componentName != null) {
            TrackerState.getInstance().resume();
            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().begin(startTime, fileInitFinishTime);
            }
        }
    }
}
