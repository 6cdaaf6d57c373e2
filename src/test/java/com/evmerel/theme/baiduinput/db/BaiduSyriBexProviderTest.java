/*
 * Checks that a row inserted into the Baidu input skin URI through the app's ContentResolver can
 * be read back by its uid.
 */
package com.evmerel.theme.baiduinput.db;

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
public class BaiduSyriBexProviderTest {

    @Test
    public void baiduSkinRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uid", "skin1");
        // A null result would mean the provider rejected the insert.
        assertNotNull(resolver.insert(Themes.BAIDU_INPUT_SKIN_URI, values));
        // try-with-resources closes the cursor even when the count check fails.
        try (Cursor cursor = resolver.query(Themes.BAIDU_INPUT_SKIN_URI, null, "uid=?", new String[]{"skin1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
