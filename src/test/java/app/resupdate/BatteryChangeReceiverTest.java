package app.resupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryChangeReceiverTest {

    @Test
    public void batteryBroadcastKeepsTheAutoUpdateControllerCurrent() {
        Application app = ApplicationProvider.getApplicationContext();
        // A fresh process starts unregistered; the tests' JVM keeps the flag of an earlier start.
        ResAutoUpdateUtils.batteryListenerRegistered = false;
        ResAutoUpdateController controller = new ResAutoUpdateController();
        ResAutoUpdateUtils.updateManager = controller;
        ResAutoUpdateUtils.startBatteryListener();
        // At 50% or below no update check is scheduled, so nothing else touches the state.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(40, controller.batteryLevel);
        assertTrue(controller.charging);
    }
}
