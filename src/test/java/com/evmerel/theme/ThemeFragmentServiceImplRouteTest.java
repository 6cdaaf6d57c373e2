/*
 * Drives the fragment service that ARouter resolves for ThemeFragmentService against a bare
 * FragmentActivity. The host is first registered under key 11, then page 1003 is shown, then key
 * 11 is released. Pending transactions run after each step so the tag lookups see its effect.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ThemeFragmentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentServiceImplRouteTest {

    /** The main screen's tab manager shows the local tab's page in its host, and releasing it takes the page away. */
    @Test
    public void localTabIsShownAndReleased() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The id is set before the container becomes the content view, so the host holds a view
        // with R.id.fragment.
        container.setId(R.id.fragment);
        host.setContentView(container);
        ThemeFragmentService service = ARouter.getInstance().navigation(ThemeFragmentService.class);
        service.getFragmentManagerInstance(11, host);
        service.showFragment(11, 1003, 0);
        // Fragment commits are queued, and running them here lets the tag lookup see the shown
        // page.
        host.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("103"));
        service.releaseRes(11);
        host.getSupportFragmentManager().executePendingTransactions();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("103"));
    }
}
