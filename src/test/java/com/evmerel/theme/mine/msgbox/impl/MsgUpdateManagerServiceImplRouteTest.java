/*
 * Checks that a message updater registered under a key adds exactly one receiver for the message
 * box update action, and that release removes it. Receivers are counted through Robolectric's
 * shadow application.
 */
package com.evmerel.theme.mine.msgbox.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.rich.mine.MsgUpdateManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgUpdateManagerServiceImplRouteTest {

    /**
     * Counts registered receivers whose filter has the update action. The test compares this count
     * with one taken beforehand, so receivers registered by other code do not affect the result.
     */
    private static long listeners(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getIntentFilter().hasAction("android.intent.action.msgbox.update")).count();
    }

    /** A page's message updater listens for message box updates once registered, and stops on release. */
    @Test
    public void updaterListensUntilReleased() {
        Application app = ApplicationProvider.getApplicationContext();
        MsgUpdateManagerService service = ARouter.getInstance().navigation(MsgUpdateManagerService.class);
        long before = listeners(app);
        // The same key, 5, goes to construct, register and release, so release acts on the updater
        // registered here.
        service.constructMsgUpdateManager(5, app);
        service.registerReceiver(5);
        assertEquals(before + 1, listeners(app));
        service.release(5);
        assertEquals(before, listeners(app));
    }
}
