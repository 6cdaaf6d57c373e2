package com.evmerel.theme.wallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    private static WallpaperPreview openFromStatusBar() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("6001");
        item.setPackageId("6001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WallpaperPreview.class)
                .putExtra("started_by", "status_bar").putExtra("ThemeItem", item);
        return Robolectric.buildActivity(WallpaperPreview.class, intent).setup().get();
    }

    @Test
    public void statusBarEntryPreviewsTheWallpaperItCarries() throws Exception {
        WallpaperPreview activity = openFromStatusBar();
        assertFalse(activity.isFinishing());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.wallpaper_viewpaper)).getAdapter().getCount());
        // its share button's service, which ARouter hands in at the start
        assertNotNull(activity.mShareService);
    }

    /**
     * On a phone the footer's button lies at the bottom of the window, over the wallpaper pager (the flat
     * layout put the footer at the top, under the pager that was drawn over the whole page). The device's
     * initial density is given, as the footer sizes its buttons by it (the host's is 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void footerShowsAtTheBottomOverThePager() {
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        WallpaperPreview activity;
        try {
            activity = openFromStatusBar();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        int window = activity.getWindow().getDecorView().getHeight();
        View pager = activity.findViewById(R.id.wallpaper_viewpaper);
        View button = activity.findViewById(R.id.footView).findViewById(R.id.tv_center_view);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        ViewGroup root = (ViewGroup) pager.getParent();
        View footer = button;
        while (footer.getParent() != root) {
            footer = (View) footer.getParent();
        }
        String where = "window " + window + ", pager height " + pager.getHeight() + ", button at " + at[1]
                + " height " + button.getHeight() + ", footer drawn " + root.indexOfChild(footer) + ", pager " + root.indexOfChild(pager);
        assertTrue(where, pager.getHeight() == window);
        assertTrue(where, at[1] > window / 2 && at[1] + button.getHeight() <= window && button.getHeight() >= 40);
        assertTrue(where, root.indexOfChild(footer) > root.indexOfChild(pager));
    }

    /**
     * On a pad the preview's title moves to the start and takes its size from the integer
     * wallpaper_title_center_view_text_size, in sp (TextView.setTextSize): it was 1, a title 1 sp high; the app's
     * other start-aligned title bars give their titles 16sp.
     */
    @Test
    public void padTitleShowsAtTitleSize() {
        com.evmerel.theme.utils.DeviceInfo2 device = com.evmerel.theme.utils.DeviceInfo2.getInstance();
        ReflectionHelpers.setField(device, "pad", true);
        WallpaperPreview activity;
        try {
            activity = openFromStatusBar();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setField(device, "pad", false);
        }
        WallpaperPreviewFragment page = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperPreviewFragment) page = (WallpaperPreviewFragment) f;
        }
        android.widget.TextView title = ((com.evmerel.theme.os.common.VTitleBarView) page.getView().findViewById(R.id.title)).getTitleTextView();
        assertEquals(16 * activity.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.5f);
    }
    /**
     * The pad title also takes its weight from the integer wallpaper_title_center_view_text_typeface, a HanYi weight
     * level (TypefaceUtils: times 10 into the system's variable font): it was 1, a hairline title of weight 10; the
     * app's titles are drawn at level 65. The device's font set-up (ROM 13, the default-font link, the variable
     * font) is laid out for the run and removed after.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void padTitleShowsAtTitleWeight() throws Exception {
        com.evmerel.theme.VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        java.nio.file.Path font = java.nio.file.Paths.get(com.evmerel.theme.utils.FontUtils.defaultFontPath);
        java.nio.file.Path link = java.nio.file.Paths.get(com.evmerel.theme.common.ThemeConstants.DATA_LINK_FONT_PATH);
        boolean madeFontDir = !java.nio.file.Files.exists(font.getParent());
        boolean madeLinkDir = !java.nio.file.Files.exists(link.getParent());
        java.nio.file.Files.createDirectories(font.getParent());
        java.nio.file.Files.createDirectories(link.getParent());
        java.nio.file.Files.copy(java.nio.file.Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), font);
        java.nio.file.Files.createSymbolicLink(link, java.nio.file.Paths.get("/system/fonts/DroidSansFallbackBBK.ttf"));
        com.evmerel.theme.utils.DeviceInfo2 device = com.evmerel.theme.utils.DeviceInfo2.getInstance();
        ReflectionHelpers.setField(device, "pad", true);
        try {
            WallpaperPreview activity = openFromStatusBar();
            shadowOf(Looper.getMainLooper()).idle();
            WallpaperPreviewFragment page = null;
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof WallpaperPreviewFragment) page = (WallpaperPreviewFragment) f;
            }
            android.widget.TextView title = ((com.evmerel.theme.os.common.VTitleBarView) page.getView().findViewById(R.id.title)).getTitleTextView();
            assertEquals(650, title.getTypeface().getWeight());
        } finally {
            ReflectionHelpers.setField(device, "pad", false);
            java.nio.file.Files.deleteIfExists(link);
            if (madeLinkDir) {
                java.nio.file.Files.deleteIfExists(link.getParent());
            }
            java.nio.file.Files.deleteIfExists(font);
            if (madeFontDir) {
                java.nio.file.Files.deleteIfExists(font.getParent());
                java.nio.file.Files.deleteIfExists(font.getParent().getParent());
            }
        }
    }
}
