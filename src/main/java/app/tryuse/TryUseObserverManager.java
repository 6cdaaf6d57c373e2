/*
 * Process-wide singleton that, once observerStateChange is called, re-arms the try-use end timer
 * through TryUseUtils.setTryUseIfNeededTimer when something that can block the end prompt goes
 * away. It watches children mode, do-not-disturb, float mode below N, the super power save
 * broadcast, screen on, and activity creation and destruction; on N and later, split-screen
 * docking is polled every ten seconds with handler message 10001. The broadcast and lifecycle
 * paths act only while TryUseUtils.sTryUseEndNeedShow is set and clear it before re-arming, so one
 * pending prompt is re-armed once; the settings observers re-arm without checking it.
 */
package app.tryuse;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import app.split.ActivitySplitUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import text2.ConcatUtils;

/**
 * 试用到期倒计时管理器，双重单例
 */
public class TryUseObserverManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile TryUseObserverManager instance;

    /**
     * Guards registration so observers, receivers and lifecycle callbacks are added at most once
     * per instance.
     */
    public boolean observering = false;

    public static TryUseObserverManager getInstance() {
        if (instance == null) {
            synchronized (TryUseObserverManager.class) {
                if (instance == null) {
                    instance = new TryUseObserverManager();
                }
            }
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, so the
     * first getInstance call must come from a thread with a Looper.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 10001) {
                // While docked, any queued 10001 is removed before a new one is sent, keeping a
                // single retry 10 s out; the timer is set only once docking has ended.
                if (TryUseUtils.isDockSide(ThemeApp.getInstance())) {
                    // 分屏停靠时延后重试
                    handler.removeMessages(10001);
                    handler.sendEmptyMessageDelayed(10001, 10000);
                } else {
                    TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
                }
            }
        };
    };

    /**
     * Re-arms only when the super power save broadcast finds super save off; while it is still on,
     * the pending flag stays set for a later trigger.
     */
    public BroadcastReceiver superPowerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent != null && TryUseUtils.sTryUseEndNeedShow) {
                String action = intent.getAction();
                ThemeLog.v("ResTryUseObserverManager","onReceive :" + action);
                if ("intent.action.super_power_save_send".equals(intent.getAction())) {
                    boolean superSave = TryUseUtils.isSuperSave();
                    ExposeLogUtils.logVerboseWithBoolean("onReceive superSave:", superSave,
                            "ResTryUseObserverManager");
                    if (!superSave) {
                        TryUseUtils.sTryUseEndNeedShow = false;
                        TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
                    }
                }
            }
        }
    };

    /**
     * Screen on is taken as a chance to show the prompt: the pending flag is cleared and the timer
     * re-armed.
     */
    public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent != null && TryUseUtils.sTryUseEndNeedShow) {
                String action = intent.getAction();
                ThemeLog.v("ResTryUseObserverManager","onReceive :" + action);
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    TryUseUtils.sTryUseEndNeedShow = false;
                    TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
                }
            }
        }
    };

    /**
     * Only creation and destruction act: if the prompt is pending and ignoreTryUseEnd does not
     * rule it out, the flag is cleared and the timer re-armed; destruction is also passed to
     * ActivitySplitUtils.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (TryUseUtils.sTryUseEndNeedShow && !TryUseUtils.ignoreTryUseEnd(ThemeApp.getInstance())) {
                TryUseUtils.sTryUseEndNeedShow = false;
                TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
            }
            ActivitySplitUtils.onBreakActivityDestroy(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (TryUseUtils.sTryUseEndNeedShow && !TryUseUtils.ignoreTryUseEnd(ThemeApp.getInstance())) {
                TryUseUtils.sTryUseEndNeedShow = false;
                TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
            }
        }

    };

    /**
     * Can be called repeatedly: the docking retry is rescheduled on every call, but registrations
     * happen only the first time.
     */
    public void observerStateChange(ThemeApp app) {
        ExposeLogUtils.appendBooleanVerbose(ConcatUtils.newBuilderWith("observerStateChange "),
                observering, "ResTryUseObserverManager");
        if (app == null) {
            return;
        }
        // On N and later docking has no settings observer, so it is covered by the 10001 retry
        // loop; each call restarts the 10 s wait.
        if (ThemeUtils.isNOrLater()) {
            if (TryUseUtils.isDockSide(app)) {
                handler.removeMessages(10001);
                handler.sendEmptyMessageDelayed(10001, 10000);
            }
        }
        // observering is set before registering, so a repeated call returns here even though the
        // handler reschedule above has already run.
        if (observering) {
            return;
        }
        observering = true;
        ContentResolver contentResolver = app.getContentResolver();
        // 是否已经开启了儿童模式
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Which settings table holds the children mode key is chosen by
        // ThemeUtils.getChildrenModeState(); only a change to off re-arms the timer.
        contentResolver.registerContentObserver(
                ThemeUtils.getChildrenModeState() ? Settings.Secure
                        .getUriFor("vivo_children_mode_enable")
                        : Settings.System.getUriFor("vivo_children_mode_enable"),
                false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        boolean childrenMode = TryUseUtils.isChildrenMode(app);
                        ExposeLogUtils.logVerboseWithBoolean("onChange childrenMode:",
                                childrenMode, "ResTryUseObserverManager");
                        if (!childrenMode) {
                            TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
                        }
                    }
                });
        // 是否开启免打扰模式
        contentResolver.registerContentObserver(Settings.Global.getUriFor("zen_mode"),
                false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // Leaving do-not-disturb, as read by TryUseUtils.isZenMode, re-arms the
                        // timer; entering it does nothing.
                        boolean zenMode = TryUseUtils.isZenMode(app);
                        ExposeLogUtils.logVerboseWithBoolean("onChange zenMode:", zenMode,
                                "ResTryUseObserverManager");
                        if (!zenMode) {
                            TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
                        }
                    }
                });
        // Below N, docking is followed through the float mode setting instead of the handler loop.
        if (!ThemeUtils.isNOrLater()) {// n以下版本
            // 是否开启停靠
            contentResolver.registerContentObserver(
                    Settings.System.getUriFor("floatmode"), false,
                    new ContentObserver(null) {
                        @Override
                        public void onChange(boolean selfChange) {
                            super.onChange(selfChange);
                            boolean dockSide = TryUseUtils.isDockSide(app);
                            ExposeLogUtils.logVerboseWithBoolean("onChange isDockSide:", dockSide,
                                    "ResTryUseObserverManager");
                            if (!dockSide) {
                                TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(),false);
                            }
                        }
                    });
        }
        // 超级省电模式
        IntentFilter sPowerIntent = ConcatUtils
                .createActionFilter("intent.action.super_power_save_send");
        app.registerReceiver(superPowerReceiver, sPowerIntent);
        // ACTION_SCREEN_ON is delivered only to receivers registered at runtime, which is why this
        // filter is set up in code.
        IntentFilter sIntent = new IntentFilter();
        sIntent.addAction(Intent.ACTION_SCREEN_ON);
        app.registerReceiver(screenOnReceiver, sIntent);
    }
}
