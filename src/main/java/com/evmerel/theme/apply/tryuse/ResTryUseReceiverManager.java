/*
 * Turns home-key presses, screen on and off, a try-use bought broadcast and a local apply
 * broadcast into calls on one Callback. registerReceiver adds the same receiver twice: once for
 * system broadcasts, whose action set depends on the device region, and once with
 * LocalBroadcastManager for the apply action. unRegisterReceiver removes both registrations and
 * drops the callback, after which any late broadcast is ignored. The Context passed to both calls
 * should be the same one, because unregistering goes through it.
 */
package com.evmerel.theme.apply.tryuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 试用相关的广播监听管理
 */
public class ResTryUseReceiverManager {
    private static final String TAG = "ResTryUseReceiverManager";

    /**
     * Used when DeviceTypeUtils.isOverseas is false; since it lacks ACTION_SCREEN_ON, onScreenOn
     * is only ever called with mActionsEx.
     */
    private static final String[] mActions = new String[]{
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT",
            Intent.ACTION_SCREEN_OFF
    };

    /**
     * Used when isOverseas is true; it matches mActions with screen on added.
     */
    private static final String[] mActionsEx = new String[]{
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT",
            Intent.ACTION_SCREEN_ON,
            Intent.ACTION_SCREEN_OFF
    };

    private Callback mCallback;

    public interface Callback {
        void onHomeKey();

        void onPreviewBought(String resId);

        void onScreenOff();

        void onScreenOn();

        void onResApply();
    }

    private LocalBroadcastManager mLocalBroadcastManager;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null) {
                ThemeLog.v(TAG, "onReceive intent null.");
                return;
            }
            // After unRegisterReceiver the callback is null, so any delivery still in flight
            // becomes a logged no-op.
            if (mCallback == null) {
                ThemeLog.v(TAG, "onReceiver mCallback null.");
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                ThemeLog.v(TAG, "onReceive action empty.");
                return;
            }
            ThemeLog.d(TAG, "onReceive action=" + action);

            switch (action) {
                case Intent.ACTION_SCREEN_OFF: {
                    ThemeLog.d(TAG, "onReceive Screen Off");
                    if (mCallback != null) {
                        mCallback.onScreenOff();
                    }
                    break;
                }
                case Intent.ACTION_SCREEN_ON: {
                    ThemeLog.d(TAG, "onReceive Screen On");
                    if (mCallback != null) {
                        mCallback.onScreenOn();
                    }
                    break;
                }
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS: {
                    String reason = intent.getStringExtra("reason");
                    // Only the homekey reason triggers onHomeKey; any other reason, or a missing
                    // extra, is ignored.
                    if (TextUtils.equals(reason, "homekey")) {
                        if (mCallback != null) {
                            mCallback.onHomeKey();
                        }
                    }
                    break;
                }
                case "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT": {
                    if (mCallback != null) {
                        // The id is read from the pkgId extra and is passed on as null if the
                        // sender left it out.
                        String resId = intent.getStringExtra("pkgId");
                        mCallback.onPreviewBought(resId);
                    }
                    break;
                }
                // Reaches the receiver only through LocalBroadcastManager, since the system filter
                // built from getReceiverAction does not list this action.
                case "com.evmerel.theme.ACTION_RES_APPLY": {
                    if (mCallback != null) {
                        mCallback.onResApply();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public ResTryUseReceiverManager(Callback callback) {
        // Takes the application context, so the local manager does not depend on the Context later
        // passed to registerReceiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
        mCallback = callback;
    }

    private String[] getReceiverAction() {
        return DeviceTypeUtils.isOverseas() ? mActionsEx : mActions;
    }

    /**
     * 注册广播监听器
     *
     * @param context context
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : getReceiverAction()) {
            filter.addAction(action);
        }
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(context, mReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.evmerel.theme.ACTION_RES_APPLY");
        mLocalBroadcastManager.registerReceiver(mReceiver, filter1);
    }

    /**
     * 反注册广播监听器
     *
     * @param context context
     */
    public void unRegisterReceiver(Context context) {
        if (mReceiver != null) {
            try {
                // Android throws if this receiver was never registered with the given context;
                // that case is logged here instead of crashing.
                context.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                ThemeLog.e(TAG, "unRegisterReceiver error ", e);
            }
        }

        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }

        // Clearing the callback makes the receiver ignore anything delivered after this point.
        mCallback = null;
    }
}
