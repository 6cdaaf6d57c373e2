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

    /**
     * A behavior wallpaper set through the service sends the behavior apply broadcast (the page's receiver reports the
     * apply and tells the open pages): the result went to a session-written listener that only logged and reported.
     */
    @Test
    public void behaviorWallpaperSetThroughTheServiceSendsTheApplyBroadcast() throws Exception {
        ThemeService service = Robolectric.buildService(ThemeService.class).create().get();
        ThemeServiceStub stub = (ThemeServiceStub) service.onBind(new Intent());
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.content.pm.PackageInfo engine = new android.content.pm.PackageInfo(); // the system's behavior engine
        engine.packageName = "com.vivo.livewallpaper.behavior";
        engine.applicationInfo = new android.content.pm.ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(engine);
        stub.setWallpaper("{\"isLiveWallpaper\":true,\"behaviorWallpaper\":true,\"behaviorType\":2,\"resId\":\"7\","
                + "\"wallpaperPkgName\":\"com.vivo.livewallpaper.behavior\",\"wallpaperName\":\"com.vivo.livewallpaper.behavior.Engine\"}");
        Intent sent = null;
        for (int i = 0; i < 250 && sent == null; i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (Intent intent : org.robolectric.Shadows.shadowOf(app).getBroadcastIntents()) {
                if ("com.vivo.action.theme.behavior.apply".equals(intent.getAction())) {
                    sent = intent;
                }
            }
        }
        org.junit.Assert.assertNotNull(sent);
        assertEquals(2, ((com.evmerel.theme.common.ThemeItem) sent.getSerializableExtra("themeItem")).getBehaviortype());
    }
}
