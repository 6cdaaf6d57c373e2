package com.evmerel.theme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.mine.activity.LocalActivity;
import com.evmerel.theme.mine.activity.LocalActivityTest;
import com.evmerel.theme.mine.widget.MyRightsLayout;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** List rows take their own size along their list's scroll axis, so a list shows more than its first row. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * The local page's rights strip (a horizontal list of the gold, points, coupon and exchange entries):
     * its rows were as wide as the strip, so the second entry lay a strip's width away.
     */
    @Test
    public void localPageRightsStripShowsItsSecondEntry() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalActivity local = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyRightsLayout rights = local.findViewById(R.id.local_my_rights_layout);
        RecyclerView strip = rights.localRecycler;
        assertTrue(strip.getAdapter().getItemCount() > 1);
        View second = strip.getChildAt(1);
        assertNotNull(second);
        assertTrue(second.getLeft() < strip.getWidth());
    }

    /** The guide's page indicator, a horizontal list of eight dots: each dot was as wide as the list. */
    @Test
    public void guideIndicatorShowsItsSecondDot() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView dots = guide.findViewById(R.id.indicator);
        View second = dots.getChildAt(1);
        assertNotNull(second);
        assertTrue(second.getLeft() < dots.getWidth());
    }
}
