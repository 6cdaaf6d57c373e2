package com.evmerel.theme.font;

import static org.junit.Assert.assertFalse;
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
}
