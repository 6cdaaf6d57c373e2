/*
 * Decides when pending resource updates may run automatically, then starts or pauses them. Checks
 * run on a worker thread. The first check that finds an update registers a receiver for
 * connectivity, screen and battery broadcasts. Later checks, fired by that receiver, test the
 * screen action, battery level and charging state it records, along with power saving, network and
 * display state. When no update remains or the manager reports completion, the receiver is removed
 * and the recorded state is reset.
 */
package app.resupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

public class ResAutoUpdateController {
    final static public String[] networkScreenActions = {ConnectivityManager.CONNECTIVITY_ACTION,
                                                    Intent.ACTION_SCREEN_OFF,
                                                    Intent.ACTION_SCREEN_ON};
    final static public String[] batteryActions = { Intent.ACTION_BATTERY_CHANGED};
    /**
     * Non-null only while broadcasts are being listened to; its presence is what moves
     * checkRunnable from registering to evaluating conditions.
     */
    public BroadcastReceiver receiver = null;
    /**
     * Last screen on or off action seen by the receiver; empty means none, which makes
     * canStartUpdate query the display state instead.
     */
    public String lastAction = "";
    /**
     * Stays -1 until a battery broadcast arrives, and -1 can never pass the battery threshold in
     * canStartUpdate.
     */
    public int batteryLevel = -1;
    public boolean charging = false;
    public ResAutoUpdateManager manager;

    public ResAutoUpdateController() {
        manager = new ResAutoUpdateManager(true);
        // updateCallback is a field initializer, so it is already assigned when the constructor
        // body runs and is not null here.
        manager.setCallback(updateCallback);
    }

    public static void scheduleCheck(ResAutoUpdateController controller) {
        // Runs the check on a worker thread rather than in the caller, such as the receiver's
        // onReceive.
        ThreadPoolManager.getInstance().postRunnableToWorkThread(controller.checkRunnable);
    }

    public Runnable checkRunnable = new Runnable() {
        public void run() {
            synchronized (this) {
                if (manager.hasUpdate()) {
                    // The first check that finds an update only registers listeners and starts
                    // nothing; starting waits for a later check fired by a broadcast.
                    if (receiver == null) {
                        ThemeLog.debug("ResAutoUpdateController", "Update Res - registReceivers");
                        if (receiver == null) {
                            receiver = new ResAutoUpdateReceiver(ResAutoUpdateController.this);
                            BroadcastManager.addListeners(ThemeApp.getInstance(), networkScreenActions, receiver);
                            BroadcastManager.addListeners(ThemeApp.getInstance(), batteryActions, receiver);
                        }
                    } else {
                        boolean canStart = canStartUpdate();
                        if (canStart) {
                            manager.startUpdateRes();
                        } else {
                            // 条件不满足时暂停正在进行的自动更新
                            ResAutoUpdateManager updateManager = manager;
                            // Pauses pending work in every category updater only if an update had
                            // started, then clears the flag either way.
                            synchronized (updateManager) {
                                if (updateManager.updateStarted) {
                                    for (ResAutoUpdateManager.ResCategoryUpdater updater : updateManager.managers) {
                                        updater.pausePendingUpdates();
                                    }
                                }
                                updateManager.updateStarted = false;
                            }
                        }
                        ThemeLog.debug("ResAutoUpdateController", "Update Res - start=" + canStart);
                    }
                } else {
                    // No update is left, so listening stops and the recorded state is cleared.
                    unregistReceivers(ResAutoUpdateController.this);
                }
            }
        }
    };

    // 下载完成后更新注销广播
    public ResAutoUpdateManager.UpdateCallback updateCallback = new ResAutoUpdateManager.UpdateCallback() {
        public void onUpdateComplete() {
            unregistReceivers(ResAutoUpdateController.this);
        }
    };

    /**
     * Removes the receiver from both action groups and restores each recorded field to its initial
     * value, so a later registration begins with no screen action, an unknown battery level and
     * not charging.
     */
    public static void unregistReceivers(ResAutoUpdateController controller) {
        synchronized (controller) {
            ThemeLog.debug("ResAutoUpdateController", "unregistReceivers");
            BroadcastManager.removeListeners(ThemeApp.getInstance(), networkScreenActions, controller.receiver);
            BroadcastManager.removeListeners(ThemeApp.getInstance(), batteryActions, controller.receiver);
            controller.receiver = null;
            controller.lastAction = "";
            controller.batteryLevel = -1;
            controller.charging = false;
        }
    }

    /**
     * Returns true only if each check passes in turn: charging, a power saving type other than 2,
     * network type 255, screen not on, and battery above the threshold; a failed check skips the
     * ones after it, and a missing context returns false.
     */
    public boolean canStartUpdate() {
        Context context = ThemeApp.getInstance();
        // The shared fields are read once into locals, so every step below uses the same values
        // even if the receiver changes them meanwhile.
        String action = lastAction;
        int level = batteryLevel;
        boolean canStart = charging;
        boolean result = false;
        if (context != null) {
            ThemeLog.debug("ResAutoUpdateUtils", "canStartAutoUpdate-check isCharging, canStart=" + canStart);
            if (canStart) {
                canStart = ResAutoUpdateUtils.getPowerSavingType(context) != 2;
                ThemeLog.debug("ResAutoUpdateUtils", "canStartAutoUpdate-check powerSavingType, canStart=" + canStart);
            }
            if (canStart) {
                canStart = 255 == NetworkUtilities.getNetworkType();
                ThemeLog.debug("ResAutoUpdateUtils", "canStartAutoUpdate-check networkType, canStart=" + canStart);
            }
            if (canStart) {
                // A recorded SCREEN_ON refuses and SCREEN_OFF accepts without asking the display;
                // with no recorded action, the display state decides.
                if (!"android.intent.action.SCREEN_ON".equals(action)) {
                    if ("android.intent.action.SCREEN_OFF".equals(action)) {
                        canStart = true;
                    } else {
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        if (windowManager != null) {
                            // 仅在屏幕关闭或息屏显示状态下允许更新
                            int state = windowManager.getDefaultDisplay().getState();
                            canStart = state == 1 || state == 4 || state == 3;
                            ThemeLog.debug("ResAutoUpdateUtils",
                                    "canStartAutoUpdate-check displayState=" + state + ", canStart=" + canStart);
                        } else {
                            ThemeLog.error("ResAutoUpdateUtils", "canStartAutoUpdate-can not get WindowManager");
                            canStart = false;
                        }
                    }
                } else {
                    canStart = false;
                }
            }
            if (canStart) {
                // The threshold is read from shared preferences once, defaulting to 50, and cached
                // in serverBatteryThreshold, where -1 marks it as not yet loaded.
                if (-1 == ResAutoUpdateUtils.serverBatteryThreshold) {
                    ResAutoUpdateUtils.serverBatteryThreshold = SharedPrefUtils.getIntSPValue("server_auto_update_battery", 50);
                }
                // Strictly greater: with the default threshold of 50, a level of 50 fails and 51
                // passes.
                if (level > ResAutoUpdateUtils.serverBatteryThreshold) {
                    result = true;
                }
                ThemeLog.debug("ResAutoUpdateUtils",
                        "canStartAutoUpdate-check batteryLevel, canStart=" + result + ", batteryLevel=" + level);
            } else {
                result = canStart;
            }
        }
        return result;
    }
}
