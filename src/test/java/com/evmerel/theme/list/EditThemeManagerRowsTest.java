package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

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

/**
 * The edit theme manager shows its drag hint above the loaded themes.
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
    }
}
