/*
 * Checks, under Robolectric, that the preview service fetched through ARouter answers true for a
 * CuteResPreview page opened by link and false for any other activity.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.CuteResPreviewService;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.activity.CuteResPreviewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteResPreviewServiceImplRouteTest {

    /** The fold screen's layout leaves the wallpaper preview alone, which the service knows by its page. */
    @Test
    public void serviceKnowsThePreviewPage() {
        CuteResPreview preview = CuteResPreviewTest.openLink("4001");
        // A plain started activity is the negative case, so a false answer shows the check depends
        // on the page, not just on having a live activity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        CuteResPreviewService service = ARouter.getInstance().navigation(CuteResPreviewService.class);
        assertTrue(service.isLocalLiveWallpaperPreview(preview));
        assertFalse(service.isLocalLiveWallpaperPreview(other));
    }
}
