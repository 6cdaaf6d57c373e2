/*
 * Watches screen, connectivity and battery broadcasts while silent resource updates are pending,
 * and starts or pauses those updates as conditions change. All checks go through updateRunnable on
 * a worker thread. A run with no pending updates unregisters the receiver. A run with pending
 * updates first registers the receiver, and later runs evaluate the conditions and start or pause
 * the manager. The last-seen screen, battery and charging state lives in fields that the receiver
 * writes and canStartUpdate reads.
 */
package com.evmerel.theme.autoupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.broadcast.BroadcastManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

/**
 * 静默更新条件监听
 */
public final class ResAutoUpdateController {

    private static final String TAG = "ResAutoUpdateController";

    // 静默更新包条件监听
    private static final String[] screenAndNetworkActions = {
            ConnectivityManager.CONNECTIVITY_ACTION,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_SCREEN_ON};
    private static final String[] batteryActions = {Intent.ACTION_BATTERY_CHANGED};
    /**
     * Null means no listener is registered; updateRunnable uses it to tell the first run from
     * later ones.
     */
    BroadcastReceiver receiver = null;
    //以下变量用于判断是否能够更新
    String lastScreenAction = "";//屏幕状态
    /**
     * -1 means no battery level has been received yet.
     */
    int lastBatteryLevel = -1;//电池电量
    boolean pluggedIn = false;//是否充电
    ResAutoUpdateManager resUpdater;

    /**
     * Nothing is registered here; monitoring starts only when scheduleUpdateCheck runs
     * updateRunnable.
     */
    public ResAutoUpdateController() {
        resUpdater = new ResAutoUpdateManager(true);
        resUpdater.setCallback(updateCallback);
    }

    /**
     * Passes the last values seen by the receiver, so the answer is only as fresh as the latest
     * broadcast.
     */
    public final boolean canStartUpdate() {
        return AutoUpdateUtils.checkUpdateConditions(ThemeApp.getInstance(),
                lastScreenAction, lastBatteryLevel, pluggedIn);
    }

    // 充电、屏幕、网络变化都会触发检查
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // This locks the Runnable itself, which serializes overlapping runs. It is a different
            // monitor from the one unregisterReceivers holds.
            synchronized (this) {
                if (!resUpdater.hasUpdate()) {
                    //没有待更新项，不需要监听状态
                    unregisterReceivers();
                    return;
                }
                //有待更新项，监听调用端状态
                if (receiver == null) {
                    ThemeLog.d(TAG, "Update Res - registReceivers");
                    if (receiver == null) {
                        receiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (intent == null) {
                                    return;
                                }
                                final String action = intent.getAction();
                                ThemeLog.d(TAG, "receive aciton=" + action);
                                if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) {
                                    // A missing extra gives -1, which fails the >50 test below.
                                    int newLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                                    pluggedIn = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                                    // A check is scheduled only while charging and only when the
                                    // level changed to above 50. For example, 49 to 51 while
                                    // plugged in triggers a check, while 60 to 60 or any unplugged
                                    // change does not.
                                    if (newLevel != lastBatteryLevel && newLevel > 50) {
                                        // scheduleUpdateCheck()内会再次进行条件判断
                                        if (pluggedIn) {
                                            scheduleUpdateCheck();
                                        }
                                    }
                                    // The new level is stored whatever the outcome, so the next
                                    // broadcast compares against it.
                                    lastBatteryLevel = newLevel;
                                } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON) ||
                                        TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                                    // The screen state is remembered for canStartUpdate before the
                                    // check is scheduled.
                                    lastScreenAction = action;
                                    scheduleUpdateCheck();
                                } else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                                    scheduleUpdateCheck();
                                }
                            }
                        };
                        BroadcastManager.addListeners(ThemeApp.getInstance(), screenAndNetworkActions, receiver);
                        BroadcastManager.addListeners(ThemeApp.getInstance(), batteryActions, receiver);
                    }
                } else {
                    // 调度检查一次，确保最新的条件出来后，能够更新
                    boolean start = canStartUpdate();
                    if (start) {
                        resUpdater.startUpdateRes();
                    } else {
                        resUpdater.pauseAllUpdates();
                    }
                    ThemeLog.d(TAG, "Update Res - start=" + start);
                }
            }
        }
    };

    /**
     * Every trigger posts the same runnable, so all checks share its lock and the controller's
     * fields.
     */
    final void scheduleUpdateCheck() {
        ThreadPoolManager.getInstance().postRunnableToWorkThread(updateRunnable);
    }

    /**
     * Clears the saved state, so values from an earlier watch do not carry into the next
     * registration.
     */
    private synchronized void unregisterReceivers() {
        ThemeLog.d(TAG, "unregistReceivers");
        BroadcastManager.removeListeners(ThemeApp.getInstance(), screenAndNetworkActions, receiver);
        BroadcastManager.removeListeners(ThemeApp.getInstance(), batteryActions, receiver);
        receiver = null;
        lastBatteryLevel = -1;
        lastScreenAction = "";
        pluggedIn = false;
    }

    /**
     * When the manager reports that all updates are done, listening stops and the saved state is
     * reset.
     */
    private ResAutoUpdateManager.UpdateCallback updateCallback = new ResAutoUpdateManager.UpdateCallback() {
        @Override
        public void onUpdateComplete() {
            unregisterReceivers();
        }
    };
}
