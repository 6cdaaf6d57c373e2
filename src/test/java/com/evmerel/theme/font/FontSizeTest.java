/*
 * Checks the font size screen: it shows its seek bar, each end of the bar writes a scale into
 * configuration, and the default scale maps to the Standard step.
 */
package com.evmerel.theme.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {

    @Test
    public void fontSizeScreenShowsItsSeekBar() {
        FontSize activity = Robolectric.buildActivity(FontSize.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.seekbar_parent));
    }

    /** Each step of the size bar applies its own scale; the last step applies the largest. */
    @Test
    public void sizeBarStepsApplyGrowingScales() {
        FontSize activity = Robolectric.buildActivity(FontSize.class).setup().get();
        // Setting progress and then calling onStopTrackingTouch stands in for a user releasing the
        // bar at that step; the applied scale is read from configuration.
        activity.seekBar.setProgress(0);
        activity.onStopTrackingTouch(activity.seekBar);
        float smallest = activity.configuration.fontScale;
        activity.seekBar.setProgress(activity.seekBarMax);
        activity.onStopTrackingTouch(activity.seekBar);
        assertTrue(activity.configuration.fontScale > smallest);
        // The last step, seekBarMax, must give maxFontScale within 0.001.
        assertEquals(activity.maxFontScale, activity.configuration.fontScale, 0.001f);
    }

    /** At the default scale 1.0 the size bar sits on its "Standard" step (progress 20). */
    @Test
    public void defaultScaleSitsOnTheStandardStep() {
        FontSize activity = Robolectric.buildActivity(FontSize.class).setup().get();
        assertEquals(1.0f, activity.sysFontScale, 0.001f);
        // Progress 20 is the Standard step; progressToScale turns it back into 1.0, so the mapping
        // holds both ways.
        assertEquals(20, activity.seekBar.getProgress());
        assertEquals(1.0f, activity.progressToScale(activity.seekBar), 0.001f);
    }
}
