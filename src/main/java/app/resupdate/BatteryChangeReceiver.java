package app.resupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands battery broadcasts to the shared auto-update controller, once there is one, so that its
 * charging state and battery level stay current.
 */
public class BatteryChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ResAutoUpdateController controller = ResAutoUpdateUtils.updateManager;
        if (controller != null) {
            new ResAutoUpdateReceiver(controller).onReceive(context, intent);
        }
    }
}
