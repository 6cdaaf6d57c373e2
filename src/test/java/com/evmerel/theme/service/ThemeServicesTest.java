package com.evmerel.theme.service;

import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeServicesTest {

    @Test
    public void themeServiceHandsOutItsBinder() throws Exception {
        ThemeService service = Robolectric.buildService(ThemeService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        assertNotNull(binder.getInterfaceDescriptor());
    }

    @Test
    public void guideServiceBoundAsTheGuideReceiverDoesHandsOutItsBinder() throws Exception {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.evmerel.theme", "com.evmerel.theme.service.ThemeGuideService"));
        ThemeGuideService service = Robolectric.buildService(ThemeGuideService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        assertNotNull(binder.getInterfaceDescriptor());
    }
}
