/*
 * Checks that the ability bridge service, once created through Robolectric, returns from onBind a
 * binder whose interface descriptor names the ability bridge interface.
 */
package com.evmerel.theme.utils.ability;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeAbilityBridgeTest {

    @Test
    public void boundServiceHandsOutTheAbilityBinder() throws Exception {
        ThemeAbilityBridge service = Robolectric.buildService(ThemeAbilityBridge.class).create().get();
        // The bind Intent has no action or extras, so binding with a bare Intent must still yield
        // this binder.
        IBinder binder = service.onBind(new Intent());
        assertEquals("com.evmerel.theme.ability.IThemeAbilityBridge", binder.getInterfaceDescriptor());
    }
}
