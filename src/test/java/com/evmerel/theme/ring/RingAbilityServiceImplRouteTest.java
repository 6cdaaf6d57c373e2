/*
 * Checks that the ringtone service, routed through ARouter, decides by file extension which paths
 * it accepts as ringtones: mp3 and aac pass, while another extension or none fails.
 */
package com.evmerel.theme.ring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.RingAbilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingAbilityServiceImplRouteTest {

    /** Only mp3 and aac files are taken as ringtones. */
    @Test
    public void acceptsOnlyRingtoneFileTypes() {
        // Resolved through ARouter by its interface, not constructed directly.
        RingAbilityService service = ARouter.getInstance().navigation(RingAbilityService.class);
        assertTrue(service.isAcceptedFileType("/sdcard/Ring/bell.mp3"));
        assertTrue(service.isAcceptedFileType("/sdcard/Ring/bell.aac"));
        assertFalse(service.isAcceptedFileType("/sdcard/Ring/bell.txt"));
        // A path with no extension at all must be refused, as well as one with a wrong extension.
        assertFalse(service.isAcceptedFileType("/sdcard/Ring/bell"));
    }
}
