package com.evmerel.theme.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        Intent started = shadowOf(preview).getNextStartedActivity();
        for (int i = 0; started == null && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(preview).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(PadUnsupportedActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }
}
