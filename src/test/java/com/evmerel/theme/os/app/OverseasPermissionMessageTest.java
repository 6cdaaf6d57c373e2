package com.evmerel.theme.os.app;

import static org.junit.Assert.assertTrue;

import com.evmerel.theme.utils.DeviceTypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverseasPermissionMessageTest {

    /**
     * On an overseas build the permission request's message names the permissions still missing (the texts for
     * OS 9.2, OS 10 and older had no placeholder for them).
     */
    @Test
    public void permissionMessageNamesTheMissingPermissions() {
        ReflectionHelpers.setStaticField(DeviceTypeUtils.class, "overSeas", 1);
        try {
            VivoBaseActivity page = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
            page.initPerMissionState();
            String prefix = "To work, Themes needs these permissions: ";
            assertTrue(page.mDlgMessage, page.mDlgMessage.startsWith(prefix) && page.mDlgMessage.length() > prefix.length());
        } finally {
            ReflectionHelpers.setStaticField(DeviceTypeUtils.class, "overSeas", -1);
        }
    }
}
