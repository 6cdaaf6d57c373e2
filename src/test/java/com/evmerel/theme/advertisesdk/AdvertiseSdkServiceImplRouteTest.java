/*
 * A Robolectric test that resolves AdvertiseSdkService through ARouter, marks a splash as shown
 * and checks that SplashUtils then reports a time inside the window in which the mark was made.
 */
package com.evmerel.theme.advertisesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;

import app.splash2.SplashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseSdkServiceImplRouteTest {

    /** Showing the splash stores its time, from which the next splash is paced. */
    @Test
    public void splashShowTimeIsStored() {
        Application app = ApplicationProvider.getApplicationContext();
        // A fresh test application has no stored time yet, which reads as 0.
        assertEquals(0, SplashUtils.lastShowTime(app));
        // Taken before the call, so the stored time can be bracketed between this instant and the
        // one after it.
        long before = System.currentTimeMillis();
        // ARouter looks up the registered implementation of the service interface, so the route
        // registration is exercised too.
        ARouter.getInstance().navigation(AdvertiseSdkService.class).markSplashShowTime(app);
        long shown = SplashUtils.lastShowTime(app);
        // Both bounds are inclusive, since the stored time may equal either clock reading at
        // millisecond resolution.
        assertTrue(shown >= before && shown <= System.currentTimeMillis());
    }
}
