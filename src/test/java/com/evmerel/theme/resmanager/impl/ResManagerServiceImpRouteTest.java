/*
 * Checks that deleting a downloaded resource through the routed ResManagerService tells the
 * downloaded lists. One receiver is registered both with the local broadcast manager and with the
 * app context, so the announcement is counted whichever channel carries it. The test then calls
 * deleteResult and drains the main looper before it reads what arrived.
 */
package com.evmerel.theme.resmanager.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ResManagerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResManagerServiceImpRouteTest {
    /**
     * Both registrations filter on this action, so an intent with any other action is never
     * recorded.
     */
    private static final String CHANGED = "com.evmerel.theme.downloaded_list_changed";

    /** A deleted clock that is not in use is announced to the downloaded lists as removed (change type 2). */
    @Test
    public void deletedClockIsAnnouncedToTheDownloadedLists() {
        Context app = ApplicationProvider.getApplicationContext();
        // onReceive fills this on the main looper, so it is read only after idle().
        List<Intent> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(CHANGED));
        // RECEIVER_NOT_EXPORTED limits this registration to broadcasts from the app itself. With
        // both registrations in place, exactly one entry in heard shows the announcement went out
        // on one channel, not both.
        app.registerReceiver(receiver, new IntentFilter(CHANGED), Context.RECEIVER_NOT_EXPORTED);
        ThemeItem clock = new ThemeItem();
        clock.setCategory(7);
        clock.setPackageId("clock-1");
        clock.setResId("clock-1");
        // ARouter resolves the implementation registered for this interface.
        ResManagerService service = ARouter.getInstance().navigation(ResManagerService.class);
        // usingId ("clock-0") differs from the clock's ids ("clock-1"), so the deleted item is not
        // the one in use.
        service.deleteResult(app, new Intent().putExtra("usingId", "clock-0").putExtra("themeItem", clock));
        // Delivery is posted to the main looper; without idle() heard would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        // Both reads default to 0, so a missing extra fails the assertion instead of matching by
        // chance.
        assertEquals(7, heard.get(0).getIntExtra("resType", 0));
        assertEquals(2, heard.get(0).getIntExtra("dataChangedType", 0));
    }
}
