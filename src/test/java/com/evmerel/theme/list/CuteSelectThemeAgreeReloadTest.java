package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.torviria.widget.dialog.VDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CuteSelectThemeAgreeReloadTest {

    @After
    public void tearDown() {
        ScreenUtils.maxSupportResolution = null;
    }

    /**
     * Opened from settings with a customized selector in basic-service mode, the theme list shows its local
     * themes and asks for the user agreement; agreeing loads the list again, now with the online edit themes
     * (the page's agree and load methods sit on its superclass, which the call by name did not look at).
     */
    @Test
    public void agreeingLoadsTheCustomizedThemeListOnline() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        // a device's display has modes, which the request's common query reads
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        AtomicInteger asks = new AtomicInteger();
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            if (url.contains("/resource/center/page/query.do")) {
                asks.incrementAndGet();
            }
            return "{\"stat\":200,\"data\":{\"compList\":[]}}";
        });
        MmkvUtils.putIntValue("permission_service_type", 1);
        Intent intent = new Intent("com.vivo.action.theme.setting.theme")
                .setClass(ApplicationProvider.getApplicationContext(), ResListActivity.class)
                .putExtra("customized", new ResListSelectorCustomized());
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, intent).setup().visible().get();
        idle(40);
        assertTrue(page.currentFragment instanceof CuteSelectThemeCustomizedFragment);
        int before = asks.get(); // 0 on a first start; a list an earlier page left may already have asked

        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && asks.get() == before; i++) {
            idle(1);
        }
        server.stop();
        assertEquals(before + 1, asks.get());
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
