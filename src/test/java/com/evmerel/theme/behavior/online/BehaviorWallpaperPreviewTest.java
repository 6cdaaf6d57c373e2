package com.evmerel.theme.behavior.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.ui.VivoPlayerView;

import app.init.VideoCacheManager;
import download.DownloadExtras;
import download.DownloadResults;
import app.wallpaper.video.VideoCacheHelper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperPreviewTest {

    private static BehaviorWallpaperPreview openFromStatusBar() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setResId("7001");
        item.setPackageId("7001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperPreview.class)
                .putExtra("started_by", "status_bar").putExtra("ThemeItem", item);
        return Robolectric.buildActivity(BehaviorWallpaperPreview.class, intent).setup().get();
    }

    @Test
    public void statusBarEntryPreviewsTheBehaviorWallpaperItCarries() throws Exception {
        BehaviorWallpaperPreview activity = openFromStatusBar();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.mViewPager.getAdapter().getCount());
    }

    /** Opens the page with a details answer through the app's request queue and waits for its footer. */
    private static BehaviorWallpaperPreview openWithDetails() throws Exception {
        return openWithDetails(BehaviorWallpaperPreviewTest::openFromStatusBar);
    }

    private static BehaviorWallpaperPreview openWithDetails(java.util.function.Supplier<BehaviorWallpaperPreview> open) throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse((request.getUrl().contains("/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"7001\",\"packageId\":\"7001\",\"name\":\"Rain\",\"category\":13,"
                        + "\"compatibility\":1}}" : "{}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        BehaviorWallpaperPreview activity;
        try {
            activity = open.get();
            // the detail request runs on the app's worker threads
            for (int i = 0; i < 200 && activity.footView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
            server.stop();
        }
        return activity;
    }

    /**
     * On a phone, once the wallpaper's details arrive, the footer's button lies at the bottom of the window,
     * over the pager, and the page's title bar at the top over the pager (the flat layout drew the pager over
     * the title bar and put the footer at the top of the page). The device's initial density is given, as the
     * footer sizes its buttons by it (the host's is 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void footerAndTitleBarShowOverThePager() throws Exception {
        BehaviorWallpaperPreview activity = openWithDetails();
        int window = activity.getWindow().getDecorView().getHeight();
        View pager = activity.mViewPager;
        View title = activity.findViewById(R.id.behavior_wallpaper_page_titlebar);
        View button = activity.footView.findViewById(R.id.tv_center_view);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        ViewGroup root = (ViewGroup) pager.getParent();
        View footer = button;
        while (footer.getParent() != root) {
            footer = (View) footer.getParent();
        }
        String where = "window " + window + ", pager height " + pager.getHeight() + ", button at " + at[1]
                + " height " + button.getHeight() + ", drawn: footer " + root.indexOfChild(footer) + ", title "
                + root.indexOfChild(title) + ", pager " + root.indexOfChild(pager);
        assertTrue(where, activity.footView.getVisibility() == View.VISIBLE && pager.getHeight() == window);
        assertTrue(where, at[1] > window / 2 && at[1] + button.getHeight() <= window && button.getHeight() >= 40);
        assertTrue(where, root.indexOfChild(footer) > root.indexOfChild(pager)
                && root.indexOfChild(title) > root.indexOfChild(pager) && title.getHeight() > 0);
    }

    /**
     * A tap on the player hides the title row for full screen; the BbkTitleView, faded out but not hidden, lay
     * outside that row, so a tap where its back had been closed the page.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void fullScreenLeavesNoHiddenBackTakingATap() throws Exception {
        BehaviorWallpaperPreview activity = openWithDetails();
        // a tap on the player (whose own layout covers it with spare views on the host) enters here
        activity.onSingleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFullScreen);
        tap(activity, activity.titleView.getLeftButton());
        assertFalse(activity.isFinishing());
    }

    /**
     * Full screen from the player also hides the description of the page beside the shown one, so a swipe shows
     * it full screen too: the fragment took the pager's visibility hint without passing it on to Fragment, so
     * every page read itself as the shown one and the page beside kept its description.
     */
    @Test
    public void fullScreenAlsoHidesTheNextPagesDescription() throws Exception {
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (String id : new String[] {"7001", "430002"}) {
            ThemeItem item = new ThemeItem();
            item.setCategory(13);
            item.setResId(id);
            item.setPackageId(id);
            items.add(item);
        }
        BehaviorWallpaperPreview activity = openWithDetails(() -> {
            new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
            // opened from the behaviour list, which hands the page its items
            BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = items;
            try {
                return Robolectric.buildActivity(BehaviorWallpaperPreview.class,
                        new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperPreview.class)).setup().get();
            } finally {
                BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = null;
            }
        });
        BehaviorWallpaperPreviewFragment next = (BehaviorWallpaperPreviewFragment) activity.pagerAdapter.instantiateItem(activity.mViewPager, 1);
        assertEquals(View.VISIBLE, next.operatorArea.getVisibility());
        activity.onSingleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFullScreen);
        assertEquals(View.GONE, next.operatorArea.getVisibility());
    }

    /**
     * Back from the background (say the home key, then the recent apps), the page plays again on the player its
     * surface shows: at stop the page lends its surface a pooled player ahead of time, and at resume it took
     * another, free one for itself, so it opened the video on a player with no surface whose events reached no
     * page (the picture stayed on the cover).
     */
    @Test
    public void pageBackFromTheBackgroundPlaysOnThePlayerItsSurfaceShows() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setResId("7001");
        item.setPackageId("7001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperPreview.class)
                .putExtra("started_by", "status_bar").putExtra("ThemeItem", item);
        ActivityController<BehaviorWallpaperPreview> page = Robolectric.buildActivity(BehaviorWallpaperPreview.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ThemePlayerView player = page.get().getCurrentFragment().playerView;
        VivoPlayerView surface = ReflectionHelpers.getField(player, "mPlayerView");
        assertNotNull(ReflectionHelpers.getField(player, "mPlayer"));
        assertSame(ReflectionHelpers.getField(player, "mPlayer"), surface.getPlayer());
    }

    /**
     * Opened before any other video page, the behaviour preview plays its online video: the player hands an
     * online video to the proxy cache, which nothing had given its config, so the open threw (caught by the
     * player) and the page stayed on its cover with neither video nor error.
     */
    @Test
    public void onlineVideoOpensWithNoOtherVideoPageBefore() {
        // as in a new process: no proxy cache, and neither of its config holders has given it a config (a holder
        // that an earlier page made would not give its config to a new cache)
        ReflectionHelpers.setStaticField(VideoProxyCacheManager.class, "sInstance", null);
        VideoCacheManager.instance = null;
        VideoCacheHelper.instance = null;
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setResId("7001");
        item.setPackageId("7001");
        item.setVideoUrl("https://example.com/rain.mp4");
        // opened from the behaviour list, which hands the page its items
        BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = new ArrayList<>(Collections.singletonList(item));
        BehaviorWallpaperPreview activity;
        try {
            activity = Robolectric.buildActivity(BehaviorWallpaperPreview.class,
                    new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperPreview.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = null;
        }
        ThemePlayerView player = activity.getCurrentFragment().playerView;
        assertEquals("https://example.com/rain.mp4", player.getPath());
        // the cache the player's open asks is configured (the video's own load, over the host's network, may end
        // either way at any time, so its state tells nothing here)
        assertTrue(VideoProxyCacheManager.getInstance().hasCacheConfig());
    }

    /**
     * Downloading again from the page takes down the earlier "download failed" notice of that wallpaper: the
     * page cancelled the id of a stored notification_id, a column the behaviour table lacks, so it cancelled
     * notification 2 and left the notice up.
     */
    @Test
    public void downloadAgainTakesDownTheFailedNotice() {
        BehaviorWallpaperPreview activity = openFromStatusBar();
        DownloadExtras extras = new DownloadExtras();
        extras.uid = "7001";
        extras.name = "Rain";
        DownloadUtils.notifyDownloadFailed(13, activity, extras, new DownloadResults());
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).size());
        activity.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
    }

    /** Stands for the AOD app's settings provider: AOD off; keeps the style and switch updates it is sent. */
    public static class AodSettingsProvider extends com.evmerel.theme.StandInProvider {
        static final ArrayList<String> updates = new ArrayList<>();
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            String key = uri.getLastPathSegment();
            if ("style".equals(key) || "aod_switch".equals(key)) updates.add(key + "=" + values.getAsString(key));
            return 0;
        }
    }

    /**
     * "Apply to all" of a behaviour wallpaper that brings its own AOD style sets that style on the main display and
     * switches the AOD on, as the other behaviour apply does: the style went to the AOD app as the one-shot sub
     * id beside the old style, and the AOD stayed off.
     */
    @Test
    public void applyWithTheAodSetsItsStyleAndSwitchesTheAodOn() throws Exception {
        Robolectric.setupContentProvider(AodSettingsProvider.class, "com.vivo.nightpearl.cp.sp");
        AodSettingsProvider.updates.clear();
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "behavior.test.h385";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(app);
        BehaviorWallpaperPreview activity = openFromStatusBar();
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        String params = "{\"isLiveWallpaper\":true,\"wallpaperPkgName\":\"behavior.test.h385\",\"wallpaperName\":\"behavior.test.h385.Engine\","
                + "\"behaviorWallpaperApplyAod\":true,\"behaviorWallpaperApplyAodStyleId\":93855}";
        activity.setWallpaperAndNotify(true, params, item, false);
        assertEquals(java.util.Arrays.asList("style=93855", "aod_switch=1"), AodSettingsProvider.updates);
    }

    private static void tap(Activity page, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        CommonUtils2.lastClickTime = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
