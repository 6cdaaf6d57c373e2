package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ipc.CallbackStub;

@RunWith(RobolectricTestRunner.class)
public class ThemeServicesTest {

    /**
     * A desktop the launcher creates while the first resource scan runs waits as a creation, which
     * the scan's end replays with the create flag (it waited as a switch, which drops that flag).
     */
    @Test
    public void desktopCreatedDuringTheFirstScanWaitsAsACreation() throws Exception {
        ThemeService service = Robolectric.buildService(ThemeService.class).create().get();
        ThemeServiceStub stub = (ThemeServiceStub) service.onBind(new Intent());
        service.mApplying = true;
        stub.creatDesktop("{\"creat_desk_style\":1}", CallbackStub.asInterface(new Binder()));
        long end = System.currentTimeMillis() + 10_000L;
        while (service.mPendingSwitchStatus == ThemeService.PendingSwitchStatus.NO_NEED
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(ThemeService.PendingSwitchStatus.FOR_CREATE_DESKTOP, service.mPendingSwitchStatus);
    }

    @Test
    public void guideServiceBoundAsTheGuideReceiverDoesHandsOutItsBinder() throws Exception {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.evmerel.theme", "com.evmerel.theme.service.ThemeGuideService"));
        ThemeGuideService service = Robolectric.buildService(ThemeGuideService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        assertEquals("guide.ThemeGuideAidl", binder.getInterfaceDescriptor());
    }
}
