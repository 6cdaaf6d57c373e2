package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeItzPreviewTest {

    @Test
    public void onlineThemePreviewIsTitledWithTheTheme() {
        // As OnlineThemeData opens a theme of a topic list.
        ThemeItem item = new ThemeItem();
        item.setPackageId("1001");
        item.setResId("r1001");
        item.setName("Sea");
        item.setCategory(1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
        intent.putExtra("state", "top_online");
        intent.putExtra("ThemeItem", item);
        intent.putExtra("position", 0);
        intent.putExtra("cfrom", 211);
        ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Sea", activity.getTitle().toString());
    }
}
