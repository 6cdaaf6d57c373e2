package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.WallpaperPreviewUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CuteResPreviewTest {

    /** A built-in live wallpaper (Ocean) of the package, as the local wallpaper list holds it. */
    public static ThemeItem innerLiveWallpaper(String packageName) {
        ThemeItem wallpaper = new ThemeItem();
        wallpaper.setCategory(2);
        wallpaper.setIsInnerRes(true);
        wallpaper.setName("Ocean");
        wallpaper.setPackageName(packageName);
        wallpaper.setServiceName(packageName + ".OceanWallpaper");
        wallpaper.setInnerId(1);
        return wallpaper;
    }

    /** Opens the wallpaper's preview as the local wallpaper list opens it. */
    public static CuteResPreview openFromLocalList(ThemeItem wallpaper) {
        List<ThemeItem> list = new ArrayList<>();
        list.add(wallpaper);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperPreviewUtils.showWallpaperPreview(host, 0, list, ResListUtils.getLocalListInfo(2));
        CuteResPreview preview = Robolectric.buildActivity(CuteResPreview.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** Opens a wallpaper's preview through the online preview link, as another app does. */
    public static CuteResPreview openLink(String resId) {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 9).putExtra("resId", resId).putExtra("name", "Sea");
        return Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
    }

    /** Opens the preview on a list's official still wallpapers, as a list row's tap hands them over. */
    public static CuteResPreview openOfficialWallpapers(String... resIds) {
        return openOfficialWallpapers(9, resIds);
    }

    /** The same for the wallpapers of a category (9 still, 2 live). */
    public static CuteResPreview openOfficialWallpapers(int category, String... resIds) {
        ArrayList<ThemeItem> list = new ArrayList<>();
        for (String resId : resIds) {
            ThemeItem paper = new ThemeItem();
            paper.setCategory(category);
            paper.setResId(resId);
            paper.setName("Sea " + resId);
            paper.setOfficial(true);
            list.add(paper);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = category;
        ResListUtils.goToPreview(host, list.get(0), null, info, null, 0, list);
        CuteResPreview activity = Robolectric.buildActivity(CuteResPreview.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void onlinePreviewLinkPreviewsTheWallpaperItNames() throws Exception {
        CuteResPreview activity = openLink("4001");
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.previewList.size());
        assertEquals("4001", activity.previewList.get(0).getResId());
    }

    /**
     * On a phone the page shows its wallpaper pager and title bar, and the footer sits at the bottom with a
     * button of a tappable height (the footer's progress bar took the whole height, so the footer filled the
     * page and the pager and title bar lay below the window). The device's initial density is given, as the
     * footer sizes its buttons by it (the host's is 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void pagerAndTitleBarShowAboveTheFooterAtTheBottom() {
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        CuteResPreview activity;
        try {
            activity = openLink("4001");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        int window = activity.getWindow().getDecorView().getHeight();
        int[] pager = new int[2];
        activity.wallpaperViewPager.getLocationInWindow(pager);
        int[] title = new int[2];
        activity.titleBarView.getLocationInWindow(title);
        int[] foot = new int[2];
        activity.footView2.getLocationInWindow(foot);
        View button = activity.footView2.findViewById(com.evmerel.theme.R.id.tv_center_view);
        String where = "window " + window + ", pager at " + pager[1] + " height " + activity.wallpaperViewPager.getHeight()
                + ", title at " + title[1] + " height " + activity.titleBarView.getHeight()
                + ", foot at " + foot[1] + " height " + activity.footView2.getHeight() + ", button " + button.getHeight();
        assertTrue(where, pager[1] == 0 && activity.wallpaperViewPager.getHeight() > window / 2);
        assertTrue(where, title[1] >= 0 && title[1] < window / 2 && activity.titleBarView.getHeight() > 0);
        assertTrue(where, foot[1] > window / 2 && foot[1] + activity.footView2.getHeight() <= window
                && button.getHeight() >= 40);
    }

    /**
     * On a phone the preview menu of a built-in live wallpaper shows its desktop and lock screen previews with two
     * page dots, a dot (radius 4dp) and a gap (8dp) apart, 16 px: the dots' stroke, torviria_indicator_stroke_width,
     * was 48dp and set them 64 px apart. The current page's dot stands apart from the other in the light and
     * the dark style (each style's two colours were one).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void previewMenuPageDotsLieADotAndAGapApart() {
        ThemeItem wallpaper = innerLiveWallpaper("com.example.ocean");
        wallpaper.setFlagDownload(true);
        CuteResPreview preview = openFromLocalList(wallpaper);
        preview.lastResumeTime = System.currentTimeMillis() - 1000;
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        preview.titleBarView.findViewById(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float gap = preview.previewPageIndicator.getCenterX(1) - preview.previewPageIndicator.getCenterX(0);
        assertTrue("dots " + gap + " apart, shown " + preview.previewPageIndicator.isShown(),
                preview.previewPageIndicator.isShown() && preview.previewPageIndicator.getCount() == 2 && gap == 16);
        assertNotEquals(preview.previewPageIndicator.getSelectedColor(), preview.previewPageIndicator.getUnselectedColor());
        preview.previewPageIndicator.setColorType(1); // the dark style, as the store's banners set it
        assertNotEquals(preview.previewPageIndicator.getSelectedColor(), preview.previewPageIndicator.getUnselectedColor());
    }

    /**
     * The preview menu, opened again after its second picture was shown, marks its first dot with its first
     * picture: the dots kept the page of the last opening while the pager took its pictures from the first again.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void previewMenuOpenedAgainMarksTheDotOfThePictureShown() {
        ThemeItem wallpaper = innerLiveWallpaper("com.example.ocean");
        wallpaper.setFlagDownload(true);
        CuteResPreview preview = openFromLocalList(wallpaper);
        for (int opening = 0; opening < 2; opening++) {
            preview.lastResumeTime = System.currentTimeMillis() - 1000;
            DeviceInfo2.lastClickTime = 0;
            CommonUtils2.lastClickTime = 0;
            preview.titleBarView.findViewById(102).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, preview.previewViewPager.getCurrentItem());
            assertEquals(0, preview.previewPageIndicator.selectedPosition);
            preview.previewViewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, preview.previewPageIndicator.selectedPosition);
            preview.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * On a flip phone, applying a live wallpaper made for the outer screen too (unfold type bit 4) offers the outer
     * screen in the apply sheet: the wallpaper info that the preview hands to the sheet never carried the unfold
     * type (resSupportDeviceType stayed 0), so the sheet and its outer-screen row took every wallpaper as unfit.
     */
    @Test
    public void flipApplySheetOffersTheOuterScreenToALiveWallpaperMadeForIt() {
        ThemeItem wallpaper = innerLiveWallpaper("com.example.ocean");
        wallpaper.setUnfoldType(1 | 4);
        wallpaper.setSupportApplyType(4 | 8);
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", true);
        try {
            openFromLocalList(wallpaper).applyCurrentPaper();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", false);
        }
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        assertTrue(hasText(sheet.getWindow().getDecorView(),
                ApplicationProvider.getApplicationContext().getString(com.evmerel.theme.R.string.out_screen)));
    }

    /**
     * On a fold, applying a live wallpaper from its preview opens the screens sheet (all screens, current screen):
     * the wallpaper info handed to the sheet carried no live sub type nor official flag, so the sheet took no
     * live wallpaper for one that the fold's screens can share and offered the one-screen sheet.
     */
    @Test
    public void foldApplySheetOffersTheScreensForALiveWallpaper() {
        com.evmerel.theme.VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.device.type", "foldable");
        // no live wallpaper box app on this device
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).declareComponentUnbindable(
                new android.content.ComponentName("com.vivo.livewallpaper.box", "com.vivo.livewallpaper.box.protocolimp.com.ComAIDLService"));
        ThemeItem wallpaper = innerLiveWallpaper("com.example.ocean");
        wallpaper.setSupportApplyType(4 | 8);
        openFromLocalList(wallpaper).applyCurrentPaper();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        assertTrue(hasText(sheet.getWindow().getDecorView(),
                ApplicationProvider.getApplicationContext().getString(com.evmerel.theme.R.string.all_screen)));
    }

    /** Stands for the keyguard's style provider: the lock style in use shows its time vertically (position 2). */
    public static class VerticalClockStyleProvider extends com.evmerel.theme.StandInProvider {
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id"});
            android.os.Bundle extras = new android.os.Bundle();
            extras.putString("keyguard_style", "{\"style_id\":1,\"time_view\":{\"position\":2}}");
            cursor.setExtras(extras);
            return cursor;
        }
    }

    /**
     * Overseas, applying a live wallpaper of the new lock style (secondary sub type 2001) while the lock style in
     * use shows its time vertically first asks, as the two cannot go together: the unlock style the page checked
     * was read from the keyguard's default system style, not the style in use, so the wallpaper was applied
     * without a word.
     */
    @Test
    public void overseasLiveWallpaperOverAVerticalClockLockStyleAsksFirst() {
        Robolectric.setupContentProvider(VerticalClockStyleProvider.class, "com.evmerel.theme.custom");
        int overseas = ReflectionHelpers.getStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas");
        ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", 1);
        try {
            ThemeItem wallpaper = innerLiveWallpaper("com.example.ocean");
            wallpaper.setSecondarySubtype(2001);
            openFromLocalList(wallpaper).applyCurrentPaper();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", overseas);
            app.unlock.UnlockStyleHelper.Companion.setUnlockStyleJo(null);
            app.unlock.UnlockStyleHolder.unlockStyleJson = null;
        }
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing() && hasText(notice.getWindow().getDecorView(),
                ApplicationProvider.getApplicationContext().getString(com.evmerel.theme.R.string.decorate_change_clock_style_tips)));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overseas, applying the previewed wallpaper reports the apply event (007|005) to the record URL: the apply
     * report ran the task that holds the delete button's event ids (007|006).
     */
    @Test
    public void overseasApplyReportsTheApplyEvent() throws Exception {
        List<String> posts = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.android.volley.RequestQueue server = com.evmerel.theme.utils.BasicConfigStoreTest.serve(request -> {
            java.util.regex.Matcher event = java.util.regex.Pattern.compile("eventId=(007[^&]*)").matcher(request);
            if (event.find()) {
                posts.add(event.group(1));
            }
            return "{}";
        });
        int overseas = ReflectionHelpers.getStaticField(com.evmerel.theme.utils.ThemeUtils.class, "overSeas");
        ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "overSeas", 1);
        try {
            CuteResPreview activity = openLink("4001");
            activity.applyCurrentPaper();
            for (int i = 0; i < 500 && posts.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "overSeas", overseas);
            server.stop();
        }
        assertEquals("[007%7C005%7C01%7C102]", posts.toString());
    }

    /**
     * Offline, an online wallpaper's preview shows its network page, whose retry says that the network is off (the
     * session-written ImagePreviewNetworkClickListener, standing where the first commit's RetryClickListener2 goes,
     * asked again with no word).
     */
    @Test
    public void offlineRetryOnTheNetworkPageSaysTheNetworkIsOff() {
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        try {
            CuteResPreview activity = openLink("4001");
            shadowOf(Looper.getMainLooper()).idle();
            View retry = activity.findViewById(com.evmerel.theme.R.id.empty_retry);
            assertTrue(retry.isShown());
            DeviceInfo2.lastClickTime = 0;
            retry.performClick();
            assertEquals(app.getString(com.evmerel.theme.R.string.new_empty_network_not_connected_text),
                    ShadowToast.getTextOfLatestToast());
        } finally { // the app keeps the network state it was told of
            shadowOf(network).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * While a wallpaper downloads, the footer's centre text shows the percentage reached ("57.0%", drawn by the
     * text view from a "N%" status): the progress text resources_are_downloading held no "%", so each animation
     * frame showed its raw float as plain text ("Resources are downloading 7.5000005").
     */
    @Test
    public void downloadingFooterShowsThePercentageReached() {
        new com.evmerel.theme.utils.ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        CuteResPreview activity = openLink("4001");
        ThemeItem download = new ThemeItem();
        download.setCategory(9);
        download.setResId("4001");
        // The download's start, then the progress the download thread reports.
        app.storage.ResDownloadUtils.sendResChangeEvent(2, download);
        download.setDownloadingProgress(57);
        app.storage.ResDownloadUtils.sendResChangeEvent(3, download);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        com.evmerel.theme.widget.MarqueeColorsTextView text = activity.footView2.findViewById(com.evmerel.theme.R.id.txt_progress_download);
        assertEquals("[" + text.getText() + "]", "57.0%", text.getShowText());
    }

    /**
     * A wallpaper booked to download later on Wi-Fi (from a list row: the download's start, then the pause that
     * marks the booking, as ResDownloadUtils.download sends them for a booking) shows "waiting for Wi-Fi" in the
     * open preview's footer while on mobile data: the pause event copied the preview's own booking flag onto
     * itself instead of the event's, so the footer offered to continue a download that waits for Wi-Fi.
     */
    @Test
    public void bookedDownloadPauseShowsWaitingForWifiOnMobileData() {
        new com.evmerel.theme.utils.ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        CuteResPreview activity = openLink("4002");
        ThemeItem booked = new ThemeItem();
        booked.setCategory(9);
        booked.setResId("4002");
        // As the download manager's start marks a booked item before the download sends its events.
        booked.setBookingDownload(true);
        booked.setFlagDownloading(true);
        booked.setDownloadState(1);
        app.storage.ResDownloadUtils.sendResChangeEvent(2, booked);
        app.storage.ResDownloadUtils.sendResChangeEvent(4, booked);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        com.evmerel.theme.widget.MarqueeColorsTextView text = activity.footView2.findViewById(com.evmerel.theme.R.id.txt_progress_download);
        // The view draws the words it knows as a status and shows any other as plain text.
        assertEquals(CommonUtils2.checkWlanString(context.getString(com.evmerel.theme.R.string.downloading_wait_wifi)), text.getShowText() + text.getText());
    }

    /**
     * Two wallpapers downloading side by side in one preview: after a pause on the first page, the second page's
     * footer follows its own download's progress. The pause mark was one field for the whole preview, so every
     * progress event of the other wallpaper was dropped and its footer stood still at the swipe's percentage.
     */
    @Test
    public void otherPagesDownloadProgressShowsAfterAPauseOnTheFirst() {
        new com.evmerel.theme.utils.ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        CuteResPreview activity = openOfficialWallpapers("4390001", "4390002");
        ThemeItem first = activity.previewList.get(0);
        ThemeItem second = activity.previewList.get(1);
        app.storage.ResDownloadUtils.sendResChangeEvent(2, first);
        activity.pauseDownload2(first);
        activity.wallpaperViewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ThemeItem event = new ThemeItem();
        event.setCategory(9);
        event.setResId(second.getResId());
        app.storage.ResDownloadUtils.sendResChangeEvent(2, event);
        event.setDownloadingProgress(57);
        app.storage.ResDownloadUtils.sendResChangeEvent(3, event);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        com.evmerel.theme.widget.MarqueeColorsTextView text = activity.footView2.findViewById(com.evmerel.theme.R.id.txt_progress_download);
        assertEquals("[" + text.getText() + "]", "57.0%", text.getShowText());
    }

    /**
     * A wallpaper whose download ends while another page of the preview shows offers Apply when swiped back to:
     * events of the pages not shown were dropped before the list took them, so the page kept showing the download
     * running at its last percentage after it had finished.
     */
    @Test
    public void downloadEndedOnAnotherPageShowsAsDownloadedWhenSwipedBack() {
        new com.evmerel.theme.utils.ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        CuteResPreview activity = openOfficialWallpapers("4390003", "4390004");
        ThemeItem event = new ThemeItem();
        event.setCategory(9);
        event.setResId("4390003");
        app.storage.ResDownloadUtils.sendResChangeEvent(2, event);
        event.setDownloadingProgress(40);
        app.storage.ResDownloadUtils.sendResChangeEvent(3, event);
        activity.wallpaperViewPager.setCurrentItem(1, false);
        event.setFlagDownload(true);
        event.setPath("/sdcard/4390003.itz");
        app.storage.ResDownloadUtils.sendResChangeEvent(8, event);
        activity.wallpaperViewPager.setCurrentItem(0, false);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        com.evmerel.theme.widget.MarqueeColorsTextView text = activity.footView2.findViewById(com.evmerel.theme.R.id.txt_progress_download);
        assertEquals(activity.getString(com.evmerel.theme.R.string.apply), text.getShowText() + text.getText());
    }

    /**
     * A tap on a static wallpaper's picture, dispatched from the window, opens the full preview (the picture's
     * click): the picture lay below the window, under a plain view that took the page's whole height and
     * empty-state buttons that belong to the empty layout's stub, and its touch handler never ran the click.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void tapOnThePictureOpensTheFullPreview() {
        CuteResPreview activity = openLink("4001");
        shadowOf(Looper.getMainLooper()).idle();
        View picture = ((com.evmerel.theme.fragment.ImagePreviewFragment) activity.getCurrentFragment()).previewItem;
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    180, at[1] + picture.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("picture at " + at[1] + " height " + picture.getHeight(), activity.getFullScreen());
    }

    /**
     * A live wallpaper page swiped away before its details arrive leaves the player to the page shown: the page
     * kept itself marked resumed after its pause, so the late details started its video behind the next page and
     * paused the video shown.
     */
    @Test
    public void lateDetailsOfAPageSwipedAwayLeaveThePlayerToThePageShown() throws Exception {
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        com.android.volley.RequestQueue server = com.evmerel.theme.utils.BasicConfigStoreTest.serve(request -> {
            if (!request.contains("/details")) {
                return "{}";
            }
            String id = request.contains("4504501") ? "4504501" : "4504502";
            if (id.equals("4504501")) {
                try {
                    answer.await(20, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return "{\"stat\":\"200\",\"detail\":{\"resId\":\"" + id + "\",\"category\":2,\"name\":\"Sea\","
                    + "\"previewUris\":[\"video://http://example.com/" + id + ".mp4\"]}}";
        });
        try {
            CuteResPreview activity = openOfficialWallpapers(2, "4504501", "4504502");
            com.evmerel.theme.fragment.VideoPreviewFragment first = (com.evmerel.theme.fragment.VideoPreviewFragment) activity.getCurrentFragment();
            activity.wallpaperViewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            com.evmerel.theme.fragment.VideoPreviewFragment second = (com.evmerel.theme.fragment.VideoPreviewFragment) activity.getCurrentFragment();
            answer.countDown();
            for (int i = 0; i < 100 && TextUtils.isEmpty(first.themeItem.getVideoUrl()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // the page behind opened no video and left the player to the page shown
            assertEquals("false  true", first.playerView.mUserVisible + " " + first.playerView.getPath() + " " + second.playerView.mUserVisible);
        } finally {
            answer.countDown();
            server.stop();
        }
    }
}
