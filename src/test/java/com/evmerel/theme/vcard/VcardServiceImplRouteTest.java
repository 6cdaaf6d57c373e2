/*
 * Resolves the vcard service through ARouter and checks which source query parameter ends its page
 * address for each of the two origins.
 */
package com.evmerel.theme.vcard;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.VcardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VcardServiceImplRouteTest {

    /** The free-data card's page address names where it was opened from: the settings (1) or the app (2). */
    @Test
    public void cardPageAddressNamesItsSource() {
        VcardService service = ARouter.getInstance().navigation(VcardService.class);
        // Only the second argument differs: true must end the address with source=1 and false with
        // source=2. The first argument stays true in both calls.
        String fromSettings = service.getVcardUrl(true, true);
        String fromApp = service.getVcardUrl(true, false);
        // The address itself is the failure message, so a mismatch prints the whole URL.
        assertTrue(fromSettings, fromSettings.endsWith("from=itheme&source=1"));
        assertTrue(fromApp, fromApp.endsWith("from=itheme&source=2"));
    }
}
