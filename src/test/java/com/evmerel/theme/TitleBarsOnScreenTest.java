package com.evmerel.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteIconStyleListActivity;
import com.evmerel.theme.activity.CuteResFullPreview;
import com.evmerel.theme.attendance.CustomAudioActivity;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.OnlineLiveWallpaperPreview;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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
    public static void tap(Activity page, View view) {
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

    /** The page brings its toolbar to the front, which in the column moved it below the rest. */
    @Test
    public void inputSkinEnabledPromptBackTakesATap() {
        EnableSuccessPromptActivity page = start(EnableSuccessPromptActivity.class,
                new Intent(context(), EnableSuccessPromptActivity.class).putExtra("resId", "res1"));
        tap(page, page.toolbar.getNavButtonView());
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
     * The tab title bar's spare BbkTitleView (looked up by no built code) lay over the bar's back
     * button, and its title text takes taps (scroll to top), so the local font page's back took none;
     * the bar keeps to its rows.
     */
    @Test
    public void localFontPageBackTakesATap() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 4, 0);
        ResListActivity page = start(ResListActivity.class, shadowOf(host).getNextStartedActivity());
        // the bar's AIGC menu, which only the online lists' container hides and shows, and the title area's divider,
        // plain views, took the window's height
        View titleArea = page.findViewById(R.id.titleview_layout);
        assertTrue(titleArea.getHeight() < page.getWindow().getDecorView().getHeight() / 2);
        // the page's title shows in the bar (the toolbar kept it unshown)
        TextView title = ((VTitleBarView) page.findViewById(R.id.title_bar)).getVToolbar().getTitleTextView();
        assertTrue(title.isShown() && title.getText().length() > 0
                && title.getText().toString().equals(((VTitleBarView) page.findViewById(R.id.title_bar)).getTitle().toString()));
        tap(page, ((VTitleBarView) page.findViewById(R.id.title_bar)).getNavButtonView());
        assertTrue(page.isFinishing());
    }

    /**
     * The tab title bar's dividers (VDivider measures its thickness by the ROM's divider dimen, the sub-title
     * line by the toolbar's) are lines: at 48 px each, the sub-title line took a row's room below the tabs.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void localFontTitleBarDividersAreLines() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 4, 0);
        ResListActivity page = start(ResListActivity.class, shadowOf(host).getNextStartedActivity());
        View bar = page.findViewById(R.id.titlebar);
        View tabs = page.findViewById(R.id.sub_title);
        assertTrue(tabs.getHeight() > 0 && page.findViewById(R.id.local_div).getHeight() == 1);
        assertTrue(bar.getHeight() == ((View) tabs.getParent()).getTop() + tabs.getHeight() + 1);
    }

    /**
     * On a ROM below OS 5.0 the tab title bar's icon tab row draws its bottom divider, a line (at 48 px, as high
     * as the row, it painted the whole row in the divider colour).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void localFontTabRowDividerIsALineBelowOs5() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        ReflectionHelpers.setStaticField(VRomVersionUtils.class, "sRomVersion", 14.0f);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startLocalListActivity(host, 4, 0);
            ResListActivity page = start(ResListActivity.class, shadowOf(host).getNextStartedActivity());
            View row = page.findViewById(R.id.vbase_tag_layout);
            List<RectF> bottomBands = new ArrayList<>();
            row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                    if (bottom == row.getHeight()) {
                        bottomBands.add(new RectF(left, top, right, bottom));
                    }
                }
            });
            assertTrue(row.getHeight() > 1 && bottomBands.size() == 1 && bottomBands.get(0).height() == 1);
        } finally {
            ReflectionHelpers.setStaticField(VRomVersionUtils.class, "sRomVersion", null);
        }
    }

    /**
     * The local list page's fragment fills the window and the page takes its background (the container wrapped
     * its content, half the window with an empty list, and the page's root, which the code colours, had no id);
     * the refresh header shows its arrow and keeps its spinner gone until a refresh (both stood 48 px each).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void localFontPageFillsTheWindow() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 4, 0);
        ResListActivity page = start(ResListActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(page.findViewById(R.id.fragment).getHeight() == page.getWindow().getDecorView().getHeight());
        assertTrue(page.findViewById(R.id.res_layout).getBackground() instanceof ColorDrawable);
        View header = page.findViewById(R.id.refresh_header);
        assertTrue(header.findViewById(R.id.iv_classics_header_arrow).getVisibility() == View.VISIBLE
                && header.findViewById(R.id.iv_classics_header_progress).getVisibility() == View.GONE);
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

    /**
     * The online live wallpaper preview's old tab title bar keeps to its title row (its tabs lay in a column
     * with a plain divider that took the rest, then an empty overseas badge line and the title line lay below
     * the row), so the preview fragment's container has the page below it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void onlineLiveWallpaperPreviewShowsItsPreviewBelowTheTitleBar() {
        new ThemeDialogManager(context(), null).continueUserInstructionsIm();
        ThemeItem paper = new ThemeItem();
        paper.setCategory(2);
        paper.setName("Waves");
        paper.setPackageId("pkg1");
        Intent intent = new Intent(context(), OnlineLiveWallpaperPreview.class).putExtra("position", 0)
                .putExtra("data", paper).putExtra("title", "Online").putExtra("state", "online").putExtra("setId", "set1");
        OnlineLiveWallpaperPreview page = start(OnlineLiveWallpaperPreview.class, intent);
        assertTrue(page.findViewById(R.id.id_content).getHeight() > page.getWindow().getDecorView().getHeight() / 2);
        // no empty overseas badge line or title line below the title row
        assertTrue(page.findViewById(R.id.title).getHeight() == page.findViewById(R.id.title_root_layout).getHeight());
        tap(page, ((BBKTabTitleBarOld) page.findViewById(R.id.title)).getLeftButton());
        assertTrue(page.isFinishing());
    }

    /**
     * The full preview's pager fills the page and its indicator shows (both lay below the footer's backdrop copy, 0 high);
     * the footer's own layout keeps to its button row at the bottom (it filled the page with its buttons at the top).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void fullPreviewPagerFillsThePageOverItsFooter() {
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        Intent intent = new Intent(context(), ResFullPreview.class).putExtra("themeItem", item).putExtra("pos", 0)
                .putStringArrayListExtra("imageUrlList", new ArrayList<>(List.of("a.jpg", "b.jpg")))
                .putExtra("resType", 2).putExtra("listType", 1);
        // the footer sizes its buttons by the device's initial density (the host's is 0)
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        ResFullPreview page;
        try {
            page = start(ResFullPreview.class, intent);
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        View content = page.findViewById(android.R.id.content);
        assertTrue(page.viewPager.getHeight() == content.getHeight() && content.getHeight() > 0);
        assertTrue(page.findViewById(R.id.preview_indicator_textview).getHeight() > 0);
        View center = page.footerView.getCenterButton();
        int[] at = new int[2];
        center.getLocationInWindow(at);
        assertTrue(page.footerView.getBottom() == content.getHeight() && page.footerView.getHeight() < content.getHeight() / 4);
        assertTrue(center.getHeight() > 0 && at[1] >= page.footerView.getTop() && at[1] + center.getHeight() <= content.getHeight());
    }

    /**
     * The icon style list's toolbar (which the page brings to the front) sits at the top over its scroll view,
     * which the page pads by the toolbar's height; the toolbar lay below the list.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void iconStyleListToolbarSitsAtTheTop() {
        CuteIconStyleListActivity page = start(CuteIconStyleListActivity.class, new Intent(context(), CuteIconStyleListActivity.class));
        VToolbar bar = page.findViewById(R.id.v_title_bar);
        View scroll = page.findViewById(R.id.settingViewNSc);
        assertTrue(bar.getTop() == 0 && scroll.getPaddingTop() == bar.getHeight() && scroll.getHeight() > bar.getHeight());
        tap(page, bar.getNavButtonView());
        assertTrue(page.isFinishing());
    }
}
