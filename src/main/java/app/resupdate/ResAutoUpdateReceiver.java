/*
 * Receives the broadcasts the controller registered, records screen and battery state on it, and
 * asks it to recheck update conditions when that state or connectivity changes.
 */
package app.resupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class ResAutoUpdateReceiver extends BroadcastReceiver {
    public final ResAutoUpdateController controller;

    public ResAutoUpdateReceiver(ResAutoUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts for which ThemeUtils.inLiteAndThemeInstall returns true are ignored before
        // anything is recorded.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) return;
        if (intent != null) {
            String action = intent.getAction();
            ThemeLog.debug("ResAutoUpdateController", "receive aciton=" + action);
            if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) {
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // Any non-zero plugged value counts as charging, whatever the power source.
                controller.charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)!=0;
                // Rechecks only when the level has changed, is above 50 and the device is
                // charging; going from 50 to 51 while plugged schedules a check, but a repeated 51
                // does not.
                if (batteryLevel != controller.batteryLevel && batteryLevel > 50 && controller.charging) {
                    ResAutoUpdateController.scheduleCheck(controller);
                }
                // Stored after the comparison, even when no check is scheduled, so the next
                // broadcast compares against it.
                controller.batteryLevel = batteryLevel;
            } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON) ||
                    TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                controller.lastAction = action;
                ResAutoUpdateController.scheduleCheck(controller);
            } else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                ResAutoUpdateController.scheduleCheck(controller);
            }
        }
    }
}
