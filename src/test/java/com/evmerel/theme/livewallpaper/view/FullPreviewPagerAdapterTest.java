/*
 * Builds a full preview pager adapter for a video wallpaper item (category 2), checks that it
 * offers two pages, then inflates the first page into a frame hosted by a real activity and checks
 * that its title's top margin equals the status bar height.
 */
package com.evmerel.theme.livewallpaper.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullPreviewPagerAdapterTest {

    /** A page of a video wallpaper's full preview (two pages) puts its title below the status bar. */
    @Test
    public void previewPageTitleSitsBelowTheStatusBar() {
        // The activity gives the container frame its context and is also the context the status
        // bar height is read from for the expected margin.
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ThemeItem wallpaper = new ThemeItem();
        wallpaper.setCategory(2);
        FullPreviewPagerAdapter adapter = new FullPreviewPagerAdapter(null, wallpaper, false, false);
        assertEquals(2, adapter.getCount());
        View page = (View) adapter.instantiateItem(new FrameLayout(host), 0);
        // The cast holds only if the title's parent gives it margin layout params; otherwise the
        // test fails with a ClassCastException rather than the assertion.
        ViewGroup.MarginLayoutParams title = (ViewGroup.MarginLayoutParams) page.findViewById(R.id.full_preview_title).getLayoutParams();
        assertEquals(ResListUtils.getStatusBarHeight(host), title.topMargin);
    }
}
