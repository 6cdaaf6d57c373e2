/*
 * Registers a callback with the behaviour apply receiver, broadcasts the apply action carrying a
 * ThemeItem, and checks that the callback received that item's inner id.
 */
package com.evmerel.theme.wallpaper.behavior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorApplyReceiverTest {

    @Test
    public void behaviorApplyBroadcastReachesTheRegisteredCallbacks() {
        Application app = ApplicationProvider.getApplicationContext();
        List<Integer> applied = new ArrayList<>();
        // register returns an id that unregister takes. Unregistering after delivery keeps the
        // callback from outliving the test.
        int id = BehaviorApplyReceiver.register(item -> applied.add(item.getInnerId()));

        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setInnerId(42);
        item.setUsage(true);
        Intent intent = new Intent("com.vivo.action.theme.behavior.apply");
        intent.putExtra("themeItem", item);
        // Setting the package keeps the broadcast to this app.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        BehaviorApplyReceiver.unregister(id);

        assertEquals(List.of(42), applied);
    }
}
