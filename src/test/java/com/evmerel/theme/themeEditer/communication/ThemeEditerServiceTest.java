/*
 * Creates ThemeEditerService through Robolectric's service controller, binds it and checks that
 * the returned binder's interface descriptor is the IEditerTheme interface name.
 */
package com.evmerel.theme.themeEditer.communication;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeEditerServiceTest {

    @Test
    public void boundServiceHandsOutTheEditerBinder() throws Exception {
        // create() runs onCreate before onBind is called directly, as the system would do on a
        // real bind.
        ThemeEditerService service = Robolectric.buildService(ThemeEditerService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        assertEquals("app.anim.config.IEditerTheme", binder.getInterfaceDescriptor());
    }
}
