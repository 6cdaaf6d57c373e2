/*
 * Round-trips one row through each of the two widget content URIs in Themes: an insert must return
 * a non-null URI, and a query filtered on the inserted key must find exactly one row. Each test
 * keys on its own column, uid for widgets and containerWidgetId for use state.
 */
package com.evmerel.theme.widgets.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.Themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    @Test
    public void widgetRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uid", "widget1");
        assertNotNull(resolver.insert(Themes.WIDGET_URI, values));
        // try-with-resources closes the cursor even if the count assertion fails; Robolectric
        // gives each test fresh app data, so other tests' rows cannot change the count.
        try (Cursor cursor = resolver.query(Themes.WIDGET_URI, null, "uid=?", new String[]{"widget1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void widgetUseStateRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("containerWidgetId", "container1");
        assertNotNull(resolver.insert(Themes.WIDGET_USE_INFO_URI, values));
        try (Cursor cursor = resolver.query(Themes.WIDGET_USE_INFO_URI, null, "containerWidgetId=?", new String[]{"container1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
