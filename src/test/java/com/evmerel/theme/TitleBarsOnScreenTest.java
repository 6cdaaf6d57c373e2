package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteResFullPreview;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.attendance.CustomAudioActivity;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.ImageCropNewActivity;
import com.evmerel.theme.exchange.ExchangeActivity;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.widget.toolbar.VToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pages whose title bar or buttons stood below the window (a flat column in which an earlier view
 * took the page's height) or under a spare view: their buttons take a real tap.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarsOnScreenTest {

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    private static <T extends Activity> T start(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A touch at the middle of the view, dispatched from the window as the screen delivers it. */
    private static void tap(Activity page, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customAudioCancelTakesATap() {
        CustomAudioActivity page = start(CustomAudioActivity.class, new Intent(context(), CustomAudioActivity.class));
        tap(page, ((VTitleBarView) page.findViewById(R.id.vivo_titleview)).getLeftButton());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aiImageBackTakesATap() {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        AIImageGeneratedActivity page = start(AIImageGeneratedActivity.class,
                new Intent(context(), AIImageGeneratedActivity.class).putExtra("aigc_bean", bean));
        tap(page, page.titleBar.getNavButtonView());
        assertTrue(page.isFinishing());
    }

    /** The page brings its toolbar to the front, which in the column moved it below the rest. */
    @Test
    public void inputSkinEnabledPromptBackTakesATap() {
        EnableSuccessPromptActivity page = start(EnableSuccessPromptActivity.class,
                new Intent(context(), EnableSuccessPromptActivity.class).putExtra("resId", "res1"));
        tap(page, page.toolbar.getNavButtonView());
        assertTrue(page.isFinishing());
    }

    @Test
    public void imageCropCloseTakesATap() throws Exception {
        File png = new File(context().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context(), ImageCropNewActivity.class).putExtra("from", 14)
                .putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        ImageCropNewActivity page = start(ImageCropNewActivity.class, intent);
        tap(page, ((VTitleBarView) page.findViewById(R.id.crop_title_bar)).getMenuItem(101));
        assertTrue(page.isFinishing());
    }

    /** The full preview's pager fills the page under its title bar (both lay below the footer's backdrop). */
    @Test
    public void cuteFullPreviewShowsItsPagerUnderTheTitleBar() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("5001");
        item.setPackageId("5001");
        Intent intent = new Intent(context(), CuteResFullPreview.class)
                .putExtra("themeItem", item).putExtra("pos", 1)
                .putExtra("imageUrlList", new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("imageCount", 2).putExtra("resType", 9).putExtra("listType", 2)
                .putExtra("resListInfo", new ResListUtils.ResListInfo());
        CuteResFullPreview page = start(CuteResFullPreview.class, intent);
        View content = page.findViewById(android.R.id.content);
        assertTrue(page.pager.getHeight() == content.getHeight() && content.getHeight() > 0);
        assertTrue(page.titleBar.getHeight() > 0 && page.titleBar.getTop() == 0);
    }

    /**
     * The local theme page (the cute list) keeps its footer and its delete bar at the bottom: both
     * lay over the title bar at the page's top, the delete bar shown before any edit.
     */
    @Test
    public void localThemePageBackTakesATap() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 1, 0);
        ResListActivity page = start(ResListActivity.class, shadowOf(host).getNextStartedActivity());
        View bar = page.findViewById(R.id.delete_anim_bottom_window);
        assertTrue(bar instanceof BottomToolbarUnifiedControlView && !bar.isShown());
        tap(page, ((VTitleBarView) page.findViewById(R.id.titleview_layout)).getNavButtonView());
        assertTrue(page.isFinishing());
    }

    /**
     * The tab title bar's spare BbkTitleView (looked up by no built code) lay over the bar's back
     * button, and its title text takes taps (scroll to top), so the local font page's back took none.
     */
    @Test
    public void localFontPageBackTakesATap() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 4, 0);
        ResListActivity page = start(ResListActivity.class, shadowOf(host).getNextStartedActivity());
        tap(page, ((VTitleBarView) page.findViewById(R.id.title_bar)).getNavButtonView());
        assertTrue(page.isFinishing());
    }

    /** The launcher's main page keeps its search box and tab row above the pager (both lay below it, 0 high). */
    @Test
    public void launcherTabRowTakesATap() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Theme page = start(Theme.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup tabRow = page.findViewById(R.id.vpage_tag_layout);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.vigour_tabLayout)).getChildAt(0);
        tap(page, tabs.getChildAt(2));
        assertEquals(2, ((ClassViewPaper) page.findViewById(R.id.content_layout)).getCurrentItem());
        assertTrue(page.findViewById(R.id.main_search_view_start_func).getHeight() > 0 && tabRow.getHeight() > 0);
    }

    /**
     * The immersive preview's pager fills the page, so a theme's page shows its title bar, whose back
     * takes a tap (a spare view of the empty page took the page's height and the pager lay below it, 0 high).
     */
    @Test
    public void immersivePreviewBackTakesATap() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("2001");
        item.setPackageId("2001");
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = 1;
        ResListUtils.goToPreview(host, item, new DataGatherUtils.DataGatherInfo(), listInfo, null, -1, null);
        ImmersionResPreviewActivity page = start(ImmersionResPreviewActivity.class, shadowOf(host).getNextStartedActivity());
        tap(page, ((VTitleBarView) page.findViewById(R.id.vivo_base_titleview)).getNavButtonView());
        assertTrue(page.isFinishing());
    }

    /** The AI result page's image takes the room the title bar and the buttons leave (it pushed them below the window). */
    @Test
    public void aiResultSaveShowsAndBackTakesATap() throws Exception {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setOperation(1);
        File result = File.createTempFile("aigc", ".png");
        try (FileOutputStream out = new FileOutputStream(result)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bean.setResultUrl(result.getPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AIGCConstants.jump(host, bean, AIGeneratedResultActivity.class);
        AIGeneratedResultActivity page = start(AIGeneratedResultActivity.class, shadowOf(host).getNextStartedActivity());
        // the result image loads on Glide's threads
        for (int i = 0; i < 100 && page.previewBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View save = page.findViewById(R.id.save);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        assertTrue(save.getHeight() > 0 && at[1] + save.getHeight() <= page.getWindow().getDecorView().getHeight());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(page, ((VTitleBarView) page.findViewById(R.id.title_bar)).getNavButtonView());
        // nothing saved yet: the back asks whether to leave without saving
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The live wallpaper page's failure placeholder, which the page shows only when the load fails,
     * took the page's height; the player and the title bar lay below it, 0 high.
     */
    @Test
    public void liveWallpaperPageShowsItsPlayerAndBackTakesATap() {
        List<ThemeItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setResId("30" + i);
            item.setPackageId("30" + i);
            items.add(item);
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 1, new ArrayList<>(items), null, 2);
        ResVideoDetailActivity page = start(ResVideoDetailActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(page.findViewById(R.id.exoplayView).getHeight() > 0);
        tap(page, ((VTitleBarView) page.findViewById(R.id.livewallpaper_preview_title_bar_view)).getNavButtonView());
        assertTrue(page.isFinishing());
    }

    /**
     * The redeem page's code field holds its box and its buttons stand below it on the page: the
     * field's overseas clear button and its line, plain views, took all its height (box 0 high) and
     * the field took the page's.
     */
    @Test
    public void redeemPageCancelTakesATap() {
        ExchangeActivity page = start(ExchangeActivity.class,
                new Intent(context(), ExchangeActivity.class).putExtra("redeemcode", "ABCD1234"));
        assertTrue(page.findViewById(R.id.exchange_edit).getHeight() > 0);
        tap(page, page.findViewById(R.id.cancel));
        assertEquals("", page.exchangeEditView.getText().toString());
    }

    /**
     * The online preview (`com.vivo.action.theme.onlinepreview`) as the immersive one: a spare view took the
     * page above the pager, and the switch dialog's spare raised OK button lay over the toolbar's back.
     */
    @Test
    public void onlinePreviewBackTakesATap() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview").setPackage(context().getPackageName())
                .putExtra("resType", 1).putExtra("resId", "2001").putExtra("packageId", "2001").putExtra("name", "Summer");
        ResPreview page = start(ResPreview.class, intent);
        tap(page, ((VToolbar) page.findViewById(R.id.res_preview_title_view)).getNavButtonView());
        assertTrue(page.isFinishing());
    }
}
