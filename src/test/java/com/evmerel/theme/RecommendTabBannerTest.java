package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.vivo.rxui.view.banner.Banners;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.grid.GridSystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabBannerTest {

    /** The recommend page's layout: a carousel banner (type 2, sub-type 0) of three list links, and a list. */
    private static String answer(String request) {
        if (request.contains("setId=")) {
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0}]}}";
        }
        if (request.contains("/page/query.do")) {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                items.append(i > 0 ? "," : "").append("{\"id\":").append(10 + i).append(",\"title\":\"B").append(i)
                        .append("\",\"contentType\":1,\"category\":1,\"contentDestination\":\"L").append(i)
                        .append("\",\"picPath\":\"http://x/p").append(i).append(".png\"}");
            }
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"1\",\"category\":1,\"componentList\":["
                    + "{\"id\":1,\"type\":2,\"subType\":0,\"list\":[" + items + "]},"
                    + "{\"id\":2,\"type\":1,\"category\":1,\"title\":\"New\",\"setId\":5,\"redirectType\":1,\"displayNum\":0}]}}";
        }
        return "{}";
    }

    /**
     * Runs the main looper for 50 ms rounds, laying the window out between its tasks: the banner's set-up task posts
     * itself again at once until the pager has a size, which on a device the next frame gives, while the paused
     * looper would run it forever before any frame.
     */
    private static void idle(Activity page, int rounds) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        View window = page.getWindow().getDecorView();
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            long end = SystemClock.uptimeMillis() + 50;
            for (int k = 0; k < 3000 && looper.getNextScheduledTaskTime().toMillis() > 0
                    && looper.getNextScheduledTaskTime().toMillis() <= end; k++) {
                if (k % 50 == 49) {
                    window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
                    window.layout(0, 0, window.getWidth(), window.getHeight());
                }
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        }
    }

    private static void await(Activity page, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(page, 1);
        }
    }

    /**
     * The recommend tab's carousel shows one banner a page, turns by itself and a tap opens the banner shown (the
     * banner image dimens were 48dp placeholders, so the pager held six pictures a page and neither looped nor turned).
     */
    @Test
    public void carouselTurnsByItselfAndOpensTheBannerShown() throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        RecommendTabPagingByTouchTest.deleteOnlineCache();
        RequestQueue server = BasicConfigStoreTest.serve(RecommendTabBannerTest::answer);
        try {
            Theme theme = ThemeLauncherTest.launch().get();
            ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(theme);
            await(theme, () -> recommend.bannerLayout != null && recommend.bannerLayout.mBanner != null
                    && recommend.bannerLayout.mBanner.getHeight() > 0);
            idle(theme, 10);
            Banners banner = recommend.bannerLayout.mBanner;
            int first = banner.getCurrentItem();
            await(theme, () -> banner.getCurrentItem() != first); // the carousel turns every 3 s
            idle(theme, 10); // its page slides in
            int shown = banner.getCurrentItem() % 3;
            assertEquals((first + 1) % 3, shown);

            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            DeviceInfo2.lastClickTime = 0;
            pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
            Intent opened = shadowOf(theme).getNextStartedActivity();
            assertEquals("B" + shown, ((ResListUtils.ResListInfo) opened.getSerializableExtra("info")).title);
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
            RecommendTabPagingByTouchTest.deleteOnlineCache();
        }
    }
}
