package com.evmerel.theme.h5module.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.h5module.utils.H5WorkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5WorkServiceImplRouteTest {

    /** Where no widget guide is shown, the page closes, and goes to the theme home only after a download. */
    @Test
    public void withoutTheGuideThePageClosesAndAfterADownloadOpensTheHome() {
        H5WorkService service = ARouter.getInstance().navigation(H5WorkService.class);
        Activity fromDownload = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(service.showPointWidgetGuideDialog(fromDownload, true));
        assertTrue(fromDownload.isFinishing());
        assertEquals("com.vivo.action.theme.Theme", shadowOf(fromDownload).getNextStartedActivity().getAction());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(service.showPointWidgetGuideDialog(other, false));
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
