package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import com.evmerel.theme.mine.widget.MyRightsLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MinePageServicesTest {

    /**
     * Each service entry of the mine page (bought, collect, footprint, fans) is its icon with its title
     * below, so the local and download section below them shows in the window (each entry was a column of
     * every view of the page's other entry kinds, taller than the window).
     */
    @Test
    public void serviceEntriesLeaveRoomForTheSectionBelow() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView services = mine.findViewById(R.id.below_vip_service_layout).findViewById(R.id.local_recycler_layout);
        View entry = services.getChildAt(0);
        View icon = entry.findViewById(R.id.img_icon);
        View title = entry.findViewById(R.id.title);
        assertEquals(icon.getBottom(), title.getTop());
        assertEquals(icon.getHeight() + title.getHeight(), entry.getHeight());
        int[] section = new int[2];
        mine.findViewById(R.id.local_and_download_layout).getLocationInWindow(section);
        assertTrue(section[1] < mine.getWindow().getDecorView().getHeight());
    }

    /**
     * The rights strip's coupon and exchange entries show their titles below their icons, within the
     * window (each entry was a column of every view of the strip's four entry kinds, in which the
     * titles came after the full-height entry box and got no height, below the window).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void rightsEntriesShowTheirTitlesBelowTheirIcons() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView strip = ((MyRightsLayout) mine.findViewById(R.id.local_my_rights_layout)).localRecycler;
        int windowHeight = mine.getWindow().getDecorView().getHeight();
        int[] titleIds = {R.id.title_my_rights_coupon, R.id.title_my_rights_common, R.id.title_my_rights_common};
        int[] iconIds = {R.id.img_icon_my_rights_coupon, R.id.img_icon_my_rights_common, R.id.img_icon_my_rights_common};
        for (int i = 0; i < titleIds.length; i++) {
            View entry = strip.getChildAt(i + 1);
            View title = entry.findViewById(titleIds[i]);
            int[] titleAt = new int[2];
            title.getLocationInWindow(titleAt);
            int[] iconAt = new int[2];
            entry.findViewById(iconIds[i]).getLocationInWindow(iconAt);
            assertTrue(title.getHeight() > 0);
            assertTrue(titleAt[1] >= iconAt[1] + entry.findViewById(iconIds[i]).getHeight());
            assertTrue(titleAt[1] + title.getHeight() <= windowHeight);
        }
    }

    /**
     * Each entry of the local and download section (theme, wallpaper, font, ...) is its tap area holding
     * the icon and the title, in the window (the tap area was an empty box of no size beside the icon
     * and the title, so no entry could be tapped).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void localAndDownloadEntriesAreTapAreasAroundTheirTitles() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup firstLine = mine.findViewById(R.id.local_and_download_layout).findViewById(R.id.first_line_container);
        View entry = firstLine.getChildAt(0);
        View tapArea = entry.findViewById(R.id.local_res_item_layout_vip_visible);
        View title = entry.findViewById(R.id.title);
        int[] tapAt = new int[2];
        tapArea.getLocationInWindow(tapAt);
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        assertTrue(title.getHeight() > 0);
        assertTrue(titleAt[1] >= tapAt[1] && titleAt[1] + title.getHeight() <= tapAt[1] + tapArea.getHeight());
        assertTrue(tapAt[1] + tapArea.getHeight() <= mine.getWindow().getDecorView().getHeight());
    }

    /**
     * The kits entry, which the local count lights with its update dot after the section is built, tells TalkBack
     * of the update too (the dot showed while the entry was still read as "Kits" alone).
     */
    @Test
    public void entryLitByTheLocalCountSpeaksItsUpdate() throws Exception {
        com.evmerel.theme.utils.CommonUtils2.supportWidget = true;
        try {
            new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
            LocalActivity mine = LocalActivityTest.openMinePage().get();
            ViewGroup firstLine = mine.findViewById(R.id.local_and_download_layout).findViewById(R.id.first_line_container);
            View kits = null;
            for (int i = 0; i < 100 && kits == null; i++) { // the count runs on a worker thread
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (int j = 0; j < firstLine.getChildCount(); j++) {
                    if (firstLine.getChildAt(j).findViewById(R.id.update_dot).getVisibility() == View.VISIBLE) kits = firstLine.getChildAt(j);
                }
            }
            assertEquals("Kits" + com.evmerel.theme.utils.AccessibilityUtils2.separator + mine.getString(R.string.str_local_update_suffix),
                    String.valueOf(kits.findViewById(R.id.local_res_item_layout_vip_visible).getContentDescription()));
        } finally {
            com.evmerel.theme.utils.CommonUtils2.supportWidget = null;
        }
    }

    /**
     * The strip's first entry (gold and sign-in) is its tap area holding the gold layout and the title
     * below it (the entry was a column of every view of the strip's entry kinds, in which the plain tap
     * area lay at the window's bottom with no height, the title too, and the rest stretched the strip).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void welfareCenterEntryIsATapAreaAroundItsTitle() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView strip = ((MyRightsLayout) mine.findViewById(R.id.local_my_rights_layout)).localRecycler;
        View entry = strip.getChildAt(0);
        View tapArea = entry.findViewById(R.id.my_rights_welfare_center);
        int[] tapAt = new int[2];
        tapArea.getLocationInWindow(tapAt);
        int[] goldAt = new int[2];
        View gold = entry.findViewById(R.id.gold_layout_welfare_center);
        gold.getLocationInWindow(goldAt);
        View title = entry.findViewById(R.id.title_gold_welfare_center);
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        assertTrue(title.getHeight() > 0 && titleAt[1] >= goldAt[1] + gold.getHeight());
        assertTrue(titleAt[1] + title.getHeight() <= tapAt[1] + tapArea.getHeight() && tapArea.getWidth() > 0);
    }
}
