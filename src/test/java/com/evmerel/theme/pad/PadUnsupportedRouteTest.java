package com.evmerel.theme.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.routes.RoutesTest;

import imageload.PadResAdapterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PadUnsupportedRouteTest {

    /** A pad preview of a resource type it cannot show opens the unsupported page through its route, and closes. */
    @Test
    public void unsupportedResourceOpensTheUnsupportedPage() throws Exception {
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        PadResAdapterHelper.startUnsupportedPage(preview);
        // ARouter runs the interceptors on its own threads, then starts the page through the main looper.
        Intent started = RoutesTest.awaitStartedActivity(preview);
        assertNotNull(started);
        assertEquals(PadUnsupportedActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }
}
