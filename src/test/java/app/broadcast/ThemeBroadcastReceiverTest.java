/*
 * Checks that listeners registered through BroadcastManager for a list of actions hear each of
 * those actions, and stop hearing them once removed. Both sends are delivered by draining the main
 * looper; a third send after removal must add nothing to the recorded actions.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeBroadcastReceiverTest {

    @Test
    public void listenersHearTheirSystemAndLocalActionsUntilRemoved() {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> heard = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        // One app-defined action and one local scan action, both registered for the same listener.
        String[] actions = {"com.evmerel.theme.test.ACTION", "android.intent.action.local.scan.finished"};
        BroadcastManager.addListeners(app, actions, listener);
        BroadcastManager.sendBroadcast(new Intent("com.evmerel.theme.test.ACTION"));
        BroadcastManager.sendBroadcast(new Intent("android.intent.action.local.scan.finished"));
        shadowOf(Looper.getMainLooper()).idle();

        BroadcastManager.removeListeners(app, actions, listener);
        // Sent after removal; if the listener were still registered, a third action would appear
        // in the list.
        BroadcastManager.sendBroadcast(new Intent("com.evmerel.theme.test.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();

        // Both actions once each, in send order, and nothing from the send after removal.
        assertEquals(List.of("com.evmerel.theme.test.ACTION", "android.intent.action.local.scan.finished"), heard);
    }
}
