/*
 * Checks that the auto-update controller starts listening for screen broadcasts once its check
 * sees a pending update. The test adds a theme item to the first manager's edition list and runs
 * the check runnable directly instead of waiting for its schedule. It then sends screen-off and
 * reads the controller's last action after the main looper drains.
 */
package app.resupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResAutoUpdateReceiverTest {

    /** With an update pending, the controller's check registers the receiver, which keeps the screen state. */
    @Test
    public void pendingUpdateListensForTheScreenState() {
        Application app = ApplicationProvider.getApplicationContext();
        ResAutoUpdateController controller = new ResAutoUpdateController();
        // An empty ThemeItem in the edition list is what makes the check see a pending update
        // here.
        controller.manager.managers.get(0).editionManager.getEditionThemeItems().add(new ThemeItem());
        controller.checkRunnable.run();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_SCREEN_OFF, controller.lastAction);
    }
}
