package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.Themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeCurrentResourcesProviderTest {

    @Test
    public void queryWithAResTypeAnswersOneIdAndNameRow() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri uri = Uri.parse("content://" + Themes.THEME_CURRENT_RESOURCES_AUTHORITY + "/current");
        try (Cursor cursor = resolver.query(uri, null, "resType=? AND packageName=?", new String[]{"9", "a.b"}, null)) {
            assertEquals(2, cursor.getColumnCount());
            assertEquals(1, cursor.getCount());
        }
        try (Cursor cursor = resolver.query(uri, null, "packageName=?", new String[]{"a.b"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
