package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.utils.AigcDataManagerUtils;
import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import app.grid.GridSystemFactory;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AIGCCommunityEntranceTest {

    @After
    public void tearDown() {
        // the test storage outlives the run
        new File(StorageManagerWrapper.getInstance().getLocalResourceCachePath(118, false) + "layout").delete();
        new File(StorageManagerWrapper.getInstance().getLocalResourceCachePath(119, false) + "layout").delete();
    }

    /**
     * The community banner the server turns on lies in the entrance that takes its tap, which opens the AI
     * gallery page (the banner stood beside the entrance, which the layout left empty, so it took no tap).
     */
    @Test
    public void communityBannerTapOpensTheGallery() throws Exception {
        AIGCMainActivity activity = openWithTheBanner(true);
        View target = activity.findViewById(R.id.aigc_community_preview);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertEquals(R.id.aigc_community_entrance, target.getId());
        DeviceInfo2.lastClickTime = 0;
        target.performClick();
        // the router hands the page on through its interceptors' thread
        Intent started = RoutesTest.awaitStartedActivity(activity);
        assertNotNull(started);
        assertEquals("com.evmerel.theme.h5module.activity.H5Activity", started.getComponent().getClassName());
    }

    /**
     * On a phone the banner the server turns on lies in the scrolled content below the title bar, as the page
     * reports it on the scroll's rest and pads the system bars around its main part (it stood above that part,
     * pushing the title bar down by its own height).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void communityBannerLiesBelowTheTitleBar() throws Exception {
        // the banner's height is scaled by the device's initial density and the grid's (the host's are 0)
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        GridSystemFactory.defaultDensityDpi = 160;
        AIGCMainActivity activity;
        try {
            activity = openWithTheBanner(true);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
            GridSystemFactory.defaultDensityDpi = -1;
        }
        View main = activity.findViewById(R.id.aigc_main);
        View banner = activity.findViewById(R.id.aigc_community_entrance);
        assertEquals(top(main) + main.getPaddingTop(), top(activity.toolbar));
        assertTrue(banner.getHeight() > 0);
        assertTrue(top(banner) + " under " + top(activity.toolbar), top(banner) >= top(activity.toolbar) + activity.toolbar.getHeight());
        assertTrue(banner.getParent().getParent() == activity.scrollView);
    }

    /**
     * The banner the server turns off stays hidden, the image styles' title heading the content below the title
     * bar (the entrance was shown from the layout, an empty banner-high gap that only the server's "on" was to show).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void communityBannerTurnedOffStaysHidden() throws Exception {
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        GridSystemFactory.defaultDensityDpi = 160;
        AIGCMainActivity activity;
        try {
            activity = openWithTheBanner(false);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
            GridSystemFactory.defaultDensityDpi = -1;
        }
        assertEquals(View.GONE, activity.findViewById(R.id.aigc_community_entrance).getVisibility());
        assertEquals(top(activity.scrollView) + activity.scrollView.getPaddingTop(), top(activity.findViewById(R.id.imagecreate)));
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /** The AIGC main page as the app opens it, with the server turning the community entrance on or off. */
    private static AIGCMainActivity openWithTheBanner(boolean on) throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        SharedPrefUtils.saveAigcChangeNotificationFirstState(false);
        // the style lists of an earlier visit (their own answer comes from the vendor's AI engine)
        AigcDataManagerUtils.saveAigcDataToCache(GsonUtil.json2Bean(
                "{\"imageList\":[{\"styleName\":\"Ink\",\"styleId\":\"s1\",\"type\":1}],\"textList\":[]}", AIDataBean.class));
        AtomicBoolean asked = new AtomicBoolean();
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/aigc/config/query.do") && !asked.getAndSet(true)
                ? "{\"stat\":\"200\",\"data\":{\"aigcEntranceShow\":" + on + ",\"aigcBannerImgUrl\":\"https://img.example/b.png\"}}"
                : "{}");
        Intent intent = new Intent("com.vivo.action.theme.aigc").setPackage(app.getPackageName());
        AIGCMainActivity activity = Robolectric.buildActivity(AIGCMainActivity.class, intent).setup().visible().get();
        // the configuration is asked on the app's network thread; its answer then comes back to the main thread
        for (int i = 0, after = 0; i < 200 && (activity.isShowAigcEntrance != on || !activity.isListUiDisplayed || after < 10); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            after += asked.get() ? 1 : 0;
        }
        server.stop();
        return activity;
    }
}
