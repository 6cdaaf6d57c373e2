/*
 * Checks that the web fast-open service found through ARouter puts the URLs it is given into
 * DefaultPreloadUriStarter's shared preload pool.
 */
package com.evmerel.theme.h5module.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.arouter.IWebFastOpenService;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebFastOpenServiceImplRouteTest {

    /** The pages asked for join the preload pool, which the web pages' cache consults. */
    @Test
    public void askedPagesJoinThePreloadPool() {
        String page = "https://h5.example/h5-ui/theme/vip.js";
        // The pool must not hold the page beforehand, so the later assertion proves that
        // startPreload added it.
        assertFalse(DefaultPreloadUriStarter.INSTANCE.isPreload(page));
        HashSet<String> urls = new HashSet<>();
        urls.add(page);
        ARouter.getInstance().navigation(IWebFastOpenService.class).startPreload(urls);
        assertTrue(DefaultPreloadUriStarter.INSTANCE.isPreload(page));
        // The pool is a singleton that outlives the test, so the page is taken out again for later
        // tests.
        DefaultPreloadUriStarter.INSTANCE.removePreloadUrlFromPool(page);
    }
}
