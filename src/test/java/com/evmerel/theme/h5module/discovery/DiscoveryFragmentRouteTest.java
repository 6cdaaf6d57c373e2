/*
 * Checks the discovery tab's fragment, both through its ARouter route and inside the launcher. The
 * first test adds the routed fragment to a plain FragmentActivity, then drives
 * IDiscoverFragmentService's scrollToTop and destroy against the web view the fragment placed in
 * webview_layout. The second launches the main screen with every request answered "{}", moves the
 * pager away from tab 0 and back, and checks that a showLoading call from the page's bridge still
 * ends in a shown ListEmptyView.
 */
package com.evmerel.theme.h5module.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.android.volley.RequestQueue;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.widget.component.ListEmptyView;

import java.time.Duration;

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
        // commitNow attaches the fragment at once, so its view exists for the lookups below; the
        // idle then runs work it posted.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup webLayout = fragment.getView().findViewById(R.id.webview_layout);
        // The layout holds exactly one child, the web view the fragment added.
        assertEquals(1, webLayout.getChildCount());
        WebView web = (WebView) webLayout.getChildAt(0);

        IDiscoverFragmentService service = ARouter.getInstance().navigation(IDiscoverFragmentService.class);
        // Scrolling to 300 first makes the zero below show that scrollToTop moved the view; the
        // last loaded URL shows it also called the page's own scrollToTop script.
        web.scrollTo(0, 300);
        service.scrollToTop(fragment);
        assertEquals(0, web.getScrollY());
        assertEquals("javascript:scrollToTop()", shadowOf(web).getLastLoadedUrl());

        service.destroy(fragment);
        // destroy both detaches the web view from its layout and destroys it.
        assertEquals(0, webLayout.getChildCount());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    /**
     * The launcher's discovery tab, left two tabs away (the pager removes it) and come back to, still answers its
     * page's loading spinner with the error view after 30 seconds (the removal had dropped its handler for good, so
     * the spinner stayed).
     */
    @Test
    public void discoveryTabSwipedAwayAndBackStillTimesOutItsSpinner() throws Exception {
        // Every request gets an empty JSON object; the queue is stopped in finally so it does not
        // outlive the test.
        RequestQueue server = BasicConfigStoreTest.serve(u -> "{}");
        try {
            Theme theme = ThemeLauncherTest.launch().visible().get();
            MainTabFragment tabs = ThemeLauncherTest.tabs(theme);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment discovery = tabs.pagerAdapter.getInstantFragment(0);
            assertTrue(discovery instanceof DiscoveryFragment);
            // Two tabs away from tab 0, the pager removes its fragment, which the isAdded check
            // confirms.
            tabs.contentViewPager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(discovery.isAdded());
            tabs.contentViewPager.setCurrentItem(0, false);
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = (WebView) ((ViewGroup) discovery.getView().findViewById(R.id.webview_layout)).getChildAt(0);
            ((DiscoveryWebView.H5Interface) shadowOf(web).getJavascriptInterface("H5Interface")).showLoading(1);
            // 31 seconds of main looper time runs just past the 30 second spinner timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            ViewGroup page = discovery.getView().findViewById(R.id.list_layout);
            boolean errorShown = false;
            for (int i = 0; i < page.getChildCount(); i++) {
                // OR-ing over all children means any shown ListEmptyView under list_layout counts
                // as the error view.
                errorShown |= page.getChildAt(i) instanceof ListEmptyView && page.getChildAt(i).isShown();
            }
            assertTrue(errorShown);
        } finally {
            server.stop();
        }
    }
}
