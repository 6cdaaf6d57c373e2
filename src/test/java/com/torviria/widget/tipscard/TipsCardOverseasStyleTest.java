package com.torviria.widget.tipscard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class TipsCardOverseasStyleTest {

    @After
    public void domesticAgain() {
        ShadowSystemProperties.override("ro.vivo.product.overseas", "no");
    }

    /**
     * An overseas phone whose ROM reports no version (ROM 15.0, that is OS 5.0): the card's style is for overseas OS
     * versions above 6.0 only, so the card keeps its fallback and inflates no layout.
     */
    @Test
    public void overseasOs5CardKeepsItsFallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        TipsCard card = new TipsCard(activity, null);
        assertNotNull(card.fallbackHelper);
        assertNull(card.findViewById(com.evmerel.theme.R.id.tv_title));
    }
}
