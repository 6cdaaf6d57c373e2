package com.evmerel.theme.h5module.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.arouter.IDiscoverFragmentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentRouteTest {

    /** The discovery tab shows its web page; its service scrolls the page to the top and, on destroy, takes it down. */
    @Test
    public void discoveryTabShowsItsPageWhichItsServiceScrollsAndTakesDown() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/h5module/DiscoveryFragment").navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup webLayout = fragment.getView().findViewById(R.id.webview_layout);
        assertEquals(1, webLayout.getChildCount());
        WebView web = (WebView) webLayout.getChildAt(0);

        IDiscoverFragmentService service = ARouter.getInstance().navigation(IDiscoverFragmentService.class);
        web.scrollTo(0, 300);
        service.scrollToTop(fragment);
        assertEquals(0, web.getScrollY());
        assertEquals("javascript:scrollToTop()", shadowOf(web).getLastLoadedUrl());

        service.destroy(fragment);
        assertEquals(0, webLayout.getChildCount());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
