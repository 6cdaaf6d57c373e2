package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.gallebex.callbacks.EditLoadCallback;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.PrivacyTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The edit theme manager shows its drag hint, with its words, above the loaded themes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditThemeManagerRowsTest {

    @Test
    public void hintAndThemesShowTogether() throws Exception {
        // The edit list leads here only on a ROM that supports edit themes (12 and later).
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditThemeManagerActivity.class);
        EditThemeManagerActivity activity = Robolectric.buildActivity(EditThemeManagerActivity.class, intent).setup().visible().get();
        List<ThemeItem> themes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ThemeItem theme = new ThemeItem();
            theme.setCategory(105);
            theme.setResId("edit" + i);
            theme.setPackageId("edit" + i);
            theme.setName("Edit " + i);
            themes.add(theme);
        }
        activity.onThemeDataLoaded(themes);
        activity.hideLoadingView();
        RecyclerView list = PrivacyTest.findList(activity.getWindow().getDecorView());
        // the list's differ works out the change on a worker thread
        for (int i = 0; list.getChildCount() < 2 && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getChildCount() >= 2);
        assertEquals(R.id.tip_manage_tv, ((ViewGroup) list.getChildAt(0)).getChildAt(0).getId());
        // the hint says how to reorder (the row had no words, so it was blank)
        assertEquals(activity.getString(R.string.edit_theme_manage_drag_hint),
                ((android.widget.TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /**
     * With the launcher's taskbar shown the manager pads its root by the navigation bar: the theme list takes the
     * page from the title bar at the top down to the bar (the flat column's root_layout was an empty view between
     * the title bar and the list, so the padding only left a gap above the list, which ran on under the bar).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void listLiesBetweenTheTitleBarAndTheNavigationBar() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), "pref_task_bar_show_for_others", 1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditThemeManagerActivity.class);
        EditThemeManagerActivity activity = Robolectric.buildActivity(EditThemeManagerActivity.class, intent).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        // the insets a device with a 48-px navigation bar hands the window
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build());
        View list = activity.findViewById(R.id.rv_style_manage);
        // the page's own load runs on a worker and shows the list when it ends
        for (int i = 0; list.getVisibility() != View.VISIBLE && i < 1000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        View toolbar = activity.findViewById(R.id.edit_theme_manager_title_bar);
        assertEquals(0, top(toolbar));
        assertTrue(toolbar.getHeight() > 0);
        assertEquals(toolbar.getHeight(), top(list));
        assertEquals(decor.getHeight() - 48, top(list) + list.getHeight());
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
