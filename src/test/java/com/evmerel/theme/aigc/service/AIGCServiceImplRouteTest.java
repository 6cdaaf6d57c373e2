/*
 * Looks the AIGC service up through ARouter by its interface and checks, under Robolectric, that
 * it reports full-screen support for the AIGC text-generation screen but refuses it for a plain
 * Activity.
 */
package com.evmerel.theme.aigc.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.service.AIGCService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIGCServiceImplRouteTest {

    /** The router's AIGC service lays its own screens out full screen, and no other screen. */
    @Test
    public void onlyTheAigcScreensGoFullScreen() {
        AIGCService service = ARouter.getInstance().navigation(AIGCService.class);
        // Both activities are only built, never created, so each assertion hands the service
        // nothing but the activity instance.
        assertTrue(service.supportFullScreen(Robolectric.buildActivity(AITextGeneratedActivity.class).get()));
        assertFalse(service.supportFullScreen(Robolectric.buildActivity(Activity.class).get()));
    }
}
