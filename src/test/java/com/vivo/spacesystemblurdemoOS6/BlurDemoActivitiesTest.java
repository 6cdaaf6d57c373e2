/*
 * Checks that the blur demo's button opens the bitmap screen and closes the demo, and that the
 * bitmap screen starts on its layout with its static instance and view set.
 */
package com.vivo.spacesystemblurdemoOS6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurDemoActivitiesTest {

    @Test
    public void demoOpensTheBitmapScreenAndCloses() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The click must start the next screen and finish the demo activity.
        demo.findViewById(R.id.btn_themebitmapOut).performClick();
        // Robolectric records the start instead of launching it, so the target class can be read
        // from the intent.
        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(TestThemeBitmapOut.class.getName(), next.getComponent().getClassName());
        assertTrue(demo.isFinishing());
    }

    @Test
    public void bitmapScreenStartsOnItsLayout() {
        TestThemeBitmapOut activity = Robolectric.buildActivity(TestThemeBitmapOut.class).setup().get();
        assertFalse(activity.isFinishing());
        // After setup the activity's activeInstance field refers to the activity itself.
        assertSame(activity, activity.activeInstance);
        // anotherView is set from the layout during setup.
        assertNotNull(activity.anotherView);
    }
}
