package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.activity.CuteThemePreviewActivity;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class ImmersionPageIndicatorTest {

    /**
     * The cute immersive preview's page indicator, three pages, carousel on the first: a swipe to the second (the
     * pager's drag, then its selection) makes the indicator read "Page 2 of 3" (it kept "Page 1 of 3").
     */
    @Test
    public void swipeToTheSecondPageMakesTheIndicatorReadIt() {
        // frames only as the clock is moved on, so the carousel's bars cannot run on unbounded
        ShadowChoreographer.setPaused(true);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CuteThemeImmersionPreviewFragment page = new CuteThemeImmersionPreviewFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(page, "page")
                .setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow();
        try {
            StoriesProgressView indicator = new StoriesProgressView(host.get());
            ((ViewGroup) host.get().findViewById(android.R.id.content)).addView(indicator);
            page.storiesProgress = indicator;
            indicator.setStoriesCount(3, false, 1);
            indicator.setStoryDuration(2000L);
            indicator.startStories(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page.pageChangeCallback.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING);
            page.pageChangeCallback.onPageSelected(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("Page 2 of 3", indicator.createAccessibilityNodeInfo().getContentDescription().toString());
        } finally {
            host.destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * TalkBack's "next" on the indicator of a built-in icon style's preview (three pages, opened as its list opens it)
     * turns to the second page and the indicator reads it (it said "Page 2 of 3" and stayed on the first page).
     */
    @Test
    public void talkBackNextOnTheIndicatorTurnsThePage() {
        ShadowChoreographer.setPaused(true);
        ActivityController<CuteThemePreviewActivity> host = openThreeImageIconStyle("374901");
        try {
            idle(10);
            CuteThemeImmersionPreviewFragment page = (CuteThemeImmersionPreviewFragment) host.get().getCurrentFragment();
            page.storiesProgress.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
            idle(10);
            assertEquals(1, page.currentStoryIndex);
            assertEquals("Page 2 of 3", page.storiesProgress.createAccessibilityNodeInfo().getContentDescription().toString());
        } finally {
            host.destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * After TalkBack's "next" on the indicator of a three-image preview, a swipe back to the first page still leaves the
     * endless pager room to go back on to the last page (the "next" had turned it to the range's second item, so it
     * stopped there).
     */
    @Test
    public void talkBackNextThenASwipeBackLeavesRoomToGoBackToTheLastPage() {
        ShadowChoreographer.setPaused(true);
        ActivityController<CuteThemePreviewActivity> host = openThreeImageIconStyle("374902");
        try {
            idle(10);
            CuteThemeImmersionPreviewFragment page = (CuteThemeImmersionPreviewFragment) host.get().getCurrentFragment();
            page.storiesProgress.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
            idle(10);
            // where a finger swipe back lands (its own fling is left out: it never settles on this host)
            page.resViewPager.setCurrentItem(page.resViewPager.getCurrentItem() - 1, false);
            idle(10);
            assertEquals(0, page.currentStoryIndex);
            assertTrue(page.resViewPager.canScrollHorizontally(-1));
        } finally {
            host.destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * A three-image preview left and come back to twice is still on its first page with room to swipe back to the last
     * (the second leave turned the endless pager to the range's first item, where a swipe back stops).
     */
    @Test
    public void previewLeftTwiceCanStillSwipeBackFromTheFirstPage() {
        ShadowChoreographer.setPaused(true);
        ActivityController<CuteThemePreviewActivity> host = openThreeImageIconStyle("374903");
        try {
            idle(10);
            host.pause().resume().pause().resume();
            idle(10);
            CuteThemeImmersionPreviewFragment page = (CuteThemeImmersionPreviewFragment) host.get().getCurrentFragment();
            assertEquals(0, page.currentStoryIndex);
            assertTrue(page.resViewPager.canScrollHorizontally(-1));
        } finally {
            host.destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    private static ActivityController<CuteThemePreviewActivity> openThreeImageIconStyle(String id) {
        ThemeItem item = new ThemeItem();
        item.setCategory(112);
        item.setResId(id);
        item.setPackageId(id);
        item.setIsInnerRes(true);
        item.setPreviewUrl(new ArrayList<>(List.of("a.jpg", "b.jpg", "c.jpg")));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview")).putExtra("themeItem", item);
        return Robolectric.buildActivity(CuteThemePreviewActivity.class, intent).setup();
    }

    private static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
