package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewBackTest {

    /**
     * Back in the immersive preview's preview mode (the title's preview item hid the details and bars) brings the
     * details back and keeps the page, as the title's back does (Back read a flag nothing set and closed the page).
     */
    @Test
    public void backLeavesThePreviewModeBeforeThePage() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
        ResListUtils.goToPreview(list, item, null, new ResListUtils.ResListInfo(), null, 0, null);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                shadowOf(list).getNextStartedActivityForResult().intent);
        page.showPreviewContent(item);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        page.titleBarView.getMenuItemView(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, page.contentLayout.getVisibility());

        page.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getActivity().isFinishing());
        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        page.getActivity().onBackPressed();
        assertEquals(true, page.getActivity().isFinishing());
    }

    /**
     * On a phone an online live wallpaper's preview mode hides the status and navigation bars; Back out of it brings
     * them back, as the picture tap does (Back showed the details under hidden bars).
     */
    @Test
    public void backOutOfAWallpapersPreviewModeShowsTheBars() throws Exception {
        ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
        item.setCategory(2);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                new Intent());
        page.showPreviewContent(item);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        page.titleBarView.getMenuItemView(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = page.getActivity().getWindow().getDecorView();
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        page.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getActivity().isFinishing());
        assertEquals(0, decor.getSystemUiVisibility() & hidden);
    }
}
