package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evmerel.theme.utils.DeviceInfo2;

/** A store theme's custom apply-range sheet lists its parts one under the other. */
@RunWith(RobolectricTestRunner.class)
public class CustomMashUpSheetTest {

    @Test
    public void applyRangeSheetListsThePartsOneUnderTheOther() throws Exception {
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(
                ImmersionResPreviewRouteTest.theme(false), new Intent());
        // the footer's custom mash-up button
        page.onClickCustomMashUp(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup parts = ShadowDialog.getLatestDialog().findViewById(R.id.container_custom_mash_up);
        // lock screen, desktop, icons
        assertEquals(3, parts.getChildCount());
        for (int i = 1; i < parts.getChildCount(); i++) {
            assertTrue(parts.getChildAt(i).getTop() >= parts.getChildAt(i - 1).getBottom());
        }
    }

    /** Confirming the sheet with icons unchecked applies the theme's lock screen and desktop only. */
    @Test
    public void confirmAppliesTheCheckedPartsOnly() throws Exception {
        // the apply writes its split and try-use records on the host paths; they are put back after
        String[] paths = {"/data/bbkcore/theme/disassemble/disassemble_apply.json", "/data/bbkcore/themepay/tryuse_info.xml",
                "/data/bbkcore/themepay/vip_use_info.xml", "/data/bbkcore/themepay/last_normal_unlock_info_of_desktop_0"};
        byte[][] old = new byte[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            File f = new File(paths[i]);
            try {
                old[i] = Files.readAllBytes(f.toPath());
            } catch (java.nio.file.NoSuchFileException absent) { // none, or an earlier test's apply thread removed it
                old[i] = null;
            }
        }
        try {
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(
                    ImmersionResPreviewRouteTest.theme(false), new Intent());
            page.onClickCustomMashUp(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            ViewGroup parts = sheet.findViewById(R.id.container_custom_mash_up);
            DeviceInfo2.lastClickTime = 0;
            // the icons row
            parts.getChildAt(2).performClick();
            sheet.findViewById(R.id.button_sure_custom_mash_up).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // lock screen (with its wallpaper, 113) and desktop
            assertEquals(Arrays.asList(110, 109, 113), page.themeItem.getDisassembleApplyTypeArray());
            assertTrue(page.themeItem.isDisassembleApply());
            assertFalse(page.themeItem.getDisassembleApplyItems().containsKey(111));
        } finally {
            VivoDeviceThemeApp.awaitAppPoolsIdle(); // the apply's thread clears the split folder: let it end first
            for (int i = 0; i < paths.length; i++) {
                File f = new File(paths[i]);
                if (old[i] != null) {
                    f.getParentFile().mkdirs();
                    Files.write(f.toPath(), old[i]);
                } else {
                    f.delete();
                }
            }
        }
    }
}
