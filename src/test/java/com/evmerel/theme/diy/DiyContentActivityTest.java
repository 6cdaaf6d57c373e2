package com.evmerel.theme.diy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiyContentActivityTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Before
    public void registerRoutes() throws Exception {
        RouteTables.registerAll();
    }

    @Test
    public void diyPreviewShowsTheItemAndClosesWithoutOne() {
        Intent none = new Intent(ApplicationProvider.getApplicationContext(), DiyContentActivity.class);
        assertTrue(Robolectric.buildActivity(DiyContentActivity.class, none).setup().get().isFinishing());

        ThemeItem diy = new ThemeItem();
        diy.setCategory(10);
        diy.setResId("7001");
        diy.setName("diy");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DiyContentActivity.class);
        intent.putExtra("diyItem", diy);
        intent.putExtra("contentType", 21);
        DiyContentActivity activity = Robolectric.buildActivity(DiyContentActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.show_viewpager);
        assertNotNull(pager.getAdapter());
    }
}
