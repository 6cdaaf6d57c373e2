package com.evmerel.theme.mine.msgbox.db;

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
public class MsgProviderTest {

    @Test
    public void messageRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("msgname", "msg1");
        assertNotNull(resolver.insert(Themes.MSGBOX_URI, values));
        try (Cursor cursor = resolver.query(Themes.MSGBOX_URI, null, "msgname=?", new String[]{"msg1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
