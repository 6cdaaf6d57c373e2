/*
 * Builds the coupons page through Robolectric from a plain explicit intent and checks two things:
 * that its pager holds two pages with the resource page first and attached, and that every
 * non-empty text in the tab bar can be read on the bar's solid colour. Each test builds its own
 * activity with setup(), which runs create, start and resume, so the fragments and tab bar exist
 * before any assertion. collectTexts walks the tab bar's view tree to gather the titles that the
 * contrast loop checks.
 */
package com.evmerel.theme.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    /** Routed as ARouter starts it: on a phone the pager holds the resource and the membership coupon pages. */
    @Test
    public void couponsPageShowsBothCouponTabs() {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
        // Getting back an activity that is not finishing shows that creation went through without
        // the page closing itself.
        assertFalse(coupons.isFinishing());
        // The adapter's count is the number of pages, so an added or dropped tab fails here.
        assertEquals(2, coupons.viewPager.getAdapter().getCount());
        assertTrue(coupons.fragments.get(0) instanceof ResourceGiftCertificateFragment);
        // isAdded shows the first fragment was committed to the activity, not only kept in the
        // list.
        assertTrue(coupons.fragments.get(0).isAdded());
    }

    /**
     * Without blur the tab bar takes the plain title-bar colour (torviria_vtoolbar_padtablet_background_color_black_style_rom13_5),
     * which was black under the dark tab titles.
     */
    @Test
    public void tabTitlesReadOnTheirBar() {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
        // The cast requires the tab bar's background to be a ColorDrawable; any other drawable
        // ends the test with a ClassCastException rather than a failed assertion.
        int bar = ((ColorDrawable) coupons.tabLayout.getBackground()).getColor();
        List<TextView> titles = new ArrayList<>();
        collectTexts(coupons.tabLayout, titles);
        assertFalse(titles.isEmpty());
        for (TextView title : titles) {
            // Laying the title colour over the bar judges a translucent title by the colour it
            // shows; calculateContrast also needs the bar itself to be opaque.
            int text = ColorUtils.compositeColors(title.getCurrentTextColor(), bar);
            assertTrue(title.getText() + " " + Integer.toHexString(bar), ColorUtils.calculateContrast(text, bar) >= 3);
        }
    }

    /**
     * Depth-first walk that adds each TextView with at least one character and recurses into every
     * ViewGroup's children, so blank labels never count as titles.
     */
    public static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add((TextView) view);
        }
        // With the instanceof test in the loop condition, a leaf view runs zero iterations and
        // needs no separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
