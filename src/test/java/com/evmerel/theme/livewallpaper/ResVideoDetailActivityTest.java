package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.FullPreviewPagerAdapter;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import com.vivo.playersdk.player.base.BasePlayerImpl;
import com.vivo.playersdk.ui.VivoPlayerView;

import app.player.listeners.LoopPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResVideoDetailActivityTest {

    private static Intent detailIntent(int count, int pos) {
        return detailIntent(count, pos, false);
    }

    private static Intent detailIntent(int count, int pos, boolean withVideos) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setResId("30" + i);
            item.setPackageId("30" + i);
            if (withVideos) {
                item.setVideoUrl("https://example.com/video" + i + ".mp4");
            }
            items.add(item);
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, pos, items, null, 2);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the detail page on the second of three live wallpapers and taps its title's preview item (102). */
    private static ActivityController<ResVideoDetailActivity> openInFullPreview() {
        ActivityController<ResVideoDetailActivity> page =
                Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(3, 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        page.get().getCurrentFragment().titleBarView.getMenuItemView(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void videoPreviewPagesTheListItWasOpenedWith() throws Exception {
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(2, 1)).setup().get();
        assertFalse(activity.isFinishing());
        ViewPager2 pager = activity.findViewById(R.id.livepage_viewpager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // the pages' share button's service, which ARouter hands in as each page is made
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ResVideoFragment) {
                assertNotNull(ReflectionHelpers.getField(page, "mShareService"));
            }
        }
    }

    /**
     * Opened before any other video page, the detail page plays its online video: its pages hand their videos to
     * the proxy cache as they are made, and nothing had given that cache its config, so the page threw.
     */
    @Test
    public void firstVideoPageOpensAndPlaysItsVideo() {
        ResVideoDetailActivity activity =
                Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(2, 0, true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ThemePlayerView player = activity.getCurrentFragment().playerView;
        assertEquals("https://example.com/video0.mp4", ReflectionHelpers.getField(player, "mPath"));
        VivoPlayerView surface = ReflectionHelpers.getField(player, "mPlayerView");
        if (surface == null) { // on the host the video's own load may fail first (the page shows its error)
            assertEquals(View.VISIBLE, player.getErrorLayoutVisibility());
        } else {
            assertSame(ReflectionHelpers.getField(player, "mPlayer"), surface.getPlayer());
        }
    }

    /**
     * After a playback error (the SDK's error event, as it sends it when the video fails to load) a tap on the
     * page plays its video again: the error dropped the player but kept the path as the one playing, so the
     * tap's new player (as a later resume's) was never handed the video.
     */
    @Test
    public void tapAfterAPlaybackErrorPlaysTheVideoAgain() {
        ResVideoDetailActivity activity =
                Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(2, 0, true)).setup().get();
        ThemePlayerView player = activity.getCurrentFragment().playerView;
        LoopPlayer open = ReflectionHelpers.getField(player, "mPlayer");
        if (open != null) { // else the host's own load failure came first
            ((BasePlayerImpl) open.getPlayerImpl()).notifyError(205100, "load failed", new HashMap<>());
        }
        assertNull(ReflectionHelpers.getField(player, "mPlayer"));
        player.performClick();
        assertTrue(player.isPlaying());
    }

    /**
     * Recreated (rotation, fold, theme) in its full preview, the page shows that preview again for its own item: it
     * started the interaction preview instead (a download prompt for a wallpaper not downloaded) and left the
     * preview pager empty.
     */
    @Test
    public void fullPreviewShowsAgainAfterRecreation() {
        ActivityController<ResVideoDetailActivity> page = openInFullPreview();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ResVideoFragment shown = page.get().getCurrentFragment();
        assertEquals("301", shown.themeItem.getResId());
        assertEquals(View.VISIBLE, shown.previewViewPager.getVisibility());
        FullPreviewPagerAdapter preview = (FullPreviewPagerAdapter) shown.previewViewPager.getAdapter();
        assertNotNull(preview);
        assertEquals("301", preview.themeItem.getResId());
        assertEquals(View.GONE, shown.footView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Recreated in its full preview, the page closes it with the title's close item (101) to a pager that still
     * swipes: the activity took the restored flag for its own overlay and turned the pager's input off, and only
     * back turned it on again.
     */
    @Test
    public void recreatedFullPreviewClosesToASwipeablePager() {
        ActivityController<ResVideoDetailActivity> page = openInFullPreview();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        page.get().getCurrentFragment().titleBarView.getMenuItemView(101).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.get().getFullViewStatus());
        assertTrue(page.get().viewPager.isUserInputEnabled());
    }

    /**
     * On a phone the full preview's page dots lie in a strip at the bottom of the page, drawn over the preview
     * pager: the dots' layout stood at the top, under the pager, and took the whole page height, so its dots
     * were drawn across the middle of the preview.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void fullPreviewDotsSitAtTheBottom() {
        ResVideoFragment shown = openInFullPreview().get().getCurrentFragment();
        View dots = shown.indicatorLayout;
        int[] at = new int[2];
        dots.getLocationInWindow(at);
        int window = dots.getRootView().getHeight();
        ViewGroup page = (ViewGroup) shown.getView();
        String where = "dots at " + at[1] + " height " + dots.getHeight() + " in " + window;
        assertTrue(where, dots.isShown() && dots.getHeight() > 0 && at[1] > window * 3 / 4
                && at[1] + dots.getHeight() <= window);
        assertTrue(where, page.indexOfChild((View) dots.getParent()) > page.indexOfChild(shown.previewViewPager));
    }

    /**
     * The full preview's dots count its two pictures and mark the one shown, before and after a swipe: the dots took
     * the pagers' (count, page) as (page, count), and each scroll's (scroll, page width) in pixels as a dot count.
     */
    @Test
    public void fullPreviewDotsCountItsPicturesAndMarkTheOneShown() {
        ResVideoFragment shown = openInFullPreview().get().getCurrentFragment();
        View dots = shown.indicatorLayout.getVivoAnimIndicator();
        assertEquals(2, (int) ReflectionHelpers.getField(dots, "totalLevel"));
        assertEquals(0, (int) ReflectionHelpers.getField(dots, "level"));
        shown.previewViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, (int) ReflectionHelpers.getField(dots, "totalLevel"));
        assertEquals(1, (int) ReflectionHelpers.getField(dots, "level"));
    }

    /**
     * Back from the full preview takes its page dots away with its pager and brings the bars back, as the
     * preview's close item does (the dots stayed over the details and the bars stayed hidden).
     */
    @Test
    public void backFromFullPreviewHidesItsDotsAndShowsTheBars() {
        ResVideoDetailActivity activity = openInFullPreview().get();
        ResVideoFragment shown = activity.getCurrentFragment();
        assertEquals(View.VISIBLE, shown.indicatorLayout.getVisibility());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, shown.previewViewPager.getVisibility());
        assertEquals(View.GONE, shown.indicatorLayout.getVisibility());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * On a visit after the first, the first-use tips stay hidden and a drag leaves the pager swipeable: the tips
     * layout started visible, and the page's drag check took it for shown tips and turned the pager's input off.
     */
    @Test
    public void laterVisitKeepsThePagerSwipeableAfterADrag() {
        SharedPrefUtils.saveLiveWallpaperIsFirst(false);
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(3, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.getCurrentFragment().wallpaperTipsLayout.getVisibility());
        activity.viewPager.beginFakeDrag();
        activity.viewPager.fakeDragBy(-300);
        activity.viewPager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.viewPager.isUserInputEnabled());
    }

    /**
     * Back while a downloaded interactive wallpaper's interaction preview (its title bar's preview item) shows
     * closes that preview and stays on the detail page, as the preview's own close does (it closed the page).
     */
    @Test
    public void backClosesTheInteractionPreviewFirst() {
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setResId("310");
        item.setPackageId("310");
        item.setPackageName("com.example.ocean");
        item.setServiceName("com.example.ocean.OceanWallpaper");
        item.setFlagDownload(true);
        item.getOneShotExtra().previewMode = "interaction";
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(item);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 2);
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        activity.getCurrentFragment().titleBarView.findViewById(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LiveWallpaperInteractionPreviewFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LiveWallpaperInteractionPreviewFragment);
    }

    /**
     * Back on a live wallpaper's page (ROM 13 on) that offers the home-screen shortcut dialog keeps the page under
     * that dialog, as the other detail pages do: the page dropped its fragment's "handled" answer and closed at once.
     */
    @Test
    public void backThatOffersTheShortcutDialogKeepsThePage() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(2, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * The title bar's back on a live wallpaper's page (ROM 13 on), within 24 h of a shortcut prompt (so none is
     * shown now), leaves the page: the prompt's "go on" answer only set the result, so the button did nothing.
     */
    @Test
    public void titleBackWhenNoShortcutPromptIsDueLeavesThePage() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        SharedPrefUtils.putLongSPValue("SHORTCUT_SHOW_DIALOG_TIME", System.currentTimeMillis());
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, detailIntent(2, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getCurrentFragment().titleBarView.getVToolbar().getNavButtonView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
