package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.common.ThemeItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A reload of the edit theme manager works out its change on a worker; a layout pass of the list before the change
 * reaches it (a frame, new insets) must still find the rows the list was told of.
 */
@RunWith(RobolectricTestRunner.class)
public class EditThemeManagerReloadTest {

    @Test
    public void aLayoutPassBeforeTheReloadsChangeKeepsTheListConsistent() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditThemeManagerActivity.class);
        EditThemeManagerActivity activity = Robolectric.buildActivity(EditThemeManagerActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_style_manage);
        // the page's own load runs on a worker and shows the list when it ends
        for (int i = 0; list.getVisibility() != View.VISIBLE && i < 1000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.onThemeDataLoaded(themes(2));
        waitForRows(list, 4);
        // the reload the page runs on resuming after a change, with one theme more
        activity.onThemeDataLoaded(themes(3));
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        waitForRows(list, 5);
        assertEquals(5, list.getChildCount());
    }

    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // the list's differ works out the change on a worker thread
        for (int i = 0; list.getChildCount() != rows && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<ThemeItem> themes(int count) {
        List<ThemeItem> themes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ThemeItem theme = new ThemeItem();
            theme.setCategory(105);
            theme.setResId("edit" + i);
            theme.setPackageId("edit" + i);
            theme.setName("Edit " + i);
            themes.add(theme);
        }
        return themes;
    }
}
