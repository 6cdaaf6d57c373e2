package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewLocalRouteTest {

    /** A built-in theme's preview page (routed /BaseRich/main/ResPreviewLocal) builds its view and shows its picture pager. */
    @Test
    public void builtInThemePreviewPageBuildsItsView() throws Exception {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("inner-1");
        item.setPackageId("inner-1");
        item.setName("Classic");
        item.setIsInnerRes(true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResPreview.class)
                .putExtra("resType", 1).putExtra("listType", 1).putExtra("themeItem", item);
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        assertTrue(String.valueOf(page), page instanceof ResPreviewLocal);
        assertNotNull(page.getView());
        assertEquals(View.VISIBLE, ((ResPreviewLocal) page).viewPager.getVisibility());
    }
}
