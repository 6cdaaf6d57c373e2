package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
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
        ThemeItem item = new ThemeItem();
        item.setCategory(112);
        item.setResId("374901");
        item.setPackageId("374901");
        item.setIsInnerRes(true);
        item.setPreviewUrl(new ArrayList<>(List.of("a.jpg", "b.jpg", "c.jpg")));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview")).putExtra("themeItem", item);
        ActivityController<CuteThemePreviewActivity> host = Robolectric.buildActivity(CuteThemePreviewActivity.class, intent).setup();
        try {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            CuteThemeImmersionPreviewFragment page = (CuteThemeImmersionPreviewFragment) host.get().getCurrentFragment();
            page.storiesProgress.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(1, page.currentStoryIndex);
            assertEquals("Page 2 of 3", page.storiesProgress.createAccessibilityNodeInfo().getContentDescription().toString());
        } finally {
            host.destroy();
            ShadowChoreographer.setPaused(false);
        }
    }
}
