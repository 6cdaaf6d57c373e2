/*
 * Restarts the try-use end timer when a condition that held it back clears: super power save
 * ending, screen on, an activity being created or destroyed, a change to the children-mode,
 * zen-mode or float-mode settings, or the dock-side state, which is polled every 10 seconds when
 * ThemeUtils.isNOrLater is true. The process-wide singleton registers its listeners once in
 * observerStateChange, guarded by mHasObserver, while the dock-side poll is re-armed on every
 * call. The two receivers and the lifecycle callbacks act only while
 * TryUseUtils.sTryUseEndNeedShow is set, and they clear it before starting the timer, so a single
 * event consumes the pending flag.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import app.split.ActivitySplitUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 监听与试用结束相关的系统状态变化
 */
public class ResTryUseObserverManager {
    private static final String ACTION_SUPER_SAVE = "intent.action.super_power_save_send";
    private static final String TAG = "ResTryUseObserverManager";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ResTryUseObserverManager sInstance = null;
    /**
     * Plain field with no locking; listeners are registered only on the first observerStateChange
     * call that finds it false.
     */
    private boolean mHasObserver = false;
    private static final int MSG_DOCKSIDE_WHAT = 10001;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first creates the singleton.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DOCKSIDE_WHAT) {
                // While still docked, the poll re-posts itself for 10 seconds later, removing any
                // queued copy first so only one is pending; once undocked it starts the timer and
                // stops polling.
                if (TryUseUtils.isDockSide(ThemeApp.getInstance())) {
                    mHandler.removeMessages(MSG_DOCKSIDE_WHAT);
                    mHandler.sendEmptyMessageDelayed(MSG_DOCKSIDE_WHAT, 10000L);
                } else {
                    TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
                }
            }
        }
    };

    private BroadcastReceiver mPowerSavingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filtered intents return before the flag is checked, so they leave sTryUseEndNeedShow
            // set for a later event.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null || !TryUseUtils.sTryUseEndNeedShow) {
                return;
            }
            String action = intent.getAction();
            ThemeLog.v(TAG, "onReceive :" + action);
            if (ACTION_SUPER_SAVE.equals(action)) {
                boolean superSave = TryUseUtils.isSuperSave();
                ThemeLog.v(TAG, "onReceive superSave:" + superSave);
                // Only leaving super save acts; while super save is still on, the flag stays set
                // so another event can still consume it.
                if (!superSave) {
                    TryUseUtils.sTryUseEndNeedShow = false;
                    TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
                }
            }
        }
    };

    private BroadcastReceiver mBrightScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null || !TryUseUtils.sTryUseEndNeedShow) {
                return;
            }
            String action = intent.getAction();
            ThemeLog.i(TAG, "onReceive :" + action);
            // Any other action leaves the flag untouched; only screen on consumes it here.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                TryUseUtils.sTryUseEndNeedShow = false;
                ThemeLog.i(TAG, "ACTION_SCREEN_ON setTryUseIfNeededTimer");
                TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
            }
        }
    };

    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // When ignoreTryUseEnd reports true, the flag is kept for a later event; of all the
            // lifecycle hooks, only created and destroyed are used.
            if (TryUseUtils.sTryUseEndNeedShow && !TryUseUtils.ignoreTryUseEnd(ThemeApp.getInstance())) {
                TryUseUtils.sTryUseEndNeedShow = false;
                TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (TryUseUtils.sTryUseEndNeedShow && !TryUseUtils.ignoreTryUseEnd(ThemeApp.getInstance())) {
                TryUseUtils.sTryUseEndNeedShow = false;
                TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
            }
            // Runs for every destroyed activity, whatever the state of the try-use flag.
            ActivitySplitUtils.onBreakActivityDestroy(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    private ResTryUseObserverManager() {
    }

    public static ResTryUseObserverManager getInstance() {
        if (sInstance == null) {
            synchronized (ResTryUseObserverManager.class) {
                if (sInstance == null) {
                    sInstance = new ResTryUseObserverManager();
                }
            }
        }
        return sInstance;
    }

    public void observerStateChange(final ThemeApp application) {
        ThemeLog.v(TAG, "observerStateChange " + mHasObserver);
        if (application == null) {
            return;
        }
        // 如果是 Android N 以上的系统, 不太一样, 控制平行窗口, 平行窗口采用定时器的方式。
        if (ThemeUtils.isNOrLater() && TryUseUtils.isDockSide(application)) {
            mHandler.removeMessages(MSG_DOCKSIDE_WHAT);
            mHandler.sendEmptyMessageDelayed(MSG_DOCKSIDE_WHAT, 10000L);
        }

        if (mHasObserver) {
            return;
        }
        mHasObserver = true;

        ContentResolver cr = application.getContentResolver();
        application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        // The same setting key is looked up in the secure table or the system table, depending on
        // getChildrenModeState.
        Uri childrenModeUri = ThemeUtils.getChildrenModeState() ? Settings.Secure.getUriFor("vivo_children_mode_enable") :
                Settings.System.getUriFor("vivo_children_mode_enable");
        // The observers are given a null handler, so onChange runs on a binder thread rather than
        // the main thread; unlike the receivers, they do not check or clear sTryUseEndNeedShow.
        cr.registerContentObserver(childrenModeUri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                boolean childrenMode = TryUseUtils.isChildrenMode(application);
                ThemeLog.v(TAG, "onChange childrenMode:" + childrenMode);
                if (!childrenMode) {
                    TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
                }
            }
        });
        cr.registerContentObserver(Settings.Global.getUriFor("zen_mode"), false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                boolean zenMode = TryUseUtils.isZenMode(application);
                ThemeLog.v(TAG, "onChange zenMode:" + zenMode);
                if (!zenMode) {
                    TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
                }
            }
        });

        // Before N the dock state is watched through this setting; when isNOrLater is true, the
        // handler polling above takes its place.
        if (!ThemeUtils.isNOrLater()) {
            cr.registerContentObserver(Settings.System.getUriFor("floatmode"), false, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    boolean isDockSide = TryUseUtils.isDockSide(application);
                    ThemeLog.v(TAG, "onChange isDockSide:" + isDockSide);
                    if (!isDockSide) {
                        TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
                    }
                }
            });
        }
        // 注册超级省电
        IntentFilter mPowerFilter = new IntentFilter();
        mPowerFilter.addAction(ACTION_SUPER_SAVE);
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(application, mPowerSavingReceiver, mPowerFilter);

        // 响屏的广播
        IntentFilter mLockReceiverFile = new IntentFilter();
        mLockReceiverFile.addAction(Intent.ACTION_SCREEN_ON);
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(application, mBrightScreenReceiver, mLockReceiverFile);
    }

}
