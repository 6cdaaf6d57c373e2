/*
 * Queries the current-resources provider through the app's ContentResolver and checks its answers.
 * The first test checks the shape: a selection with a resType gets one row of two columns, one
 * without a resType gets no rows. The second writes a theme description and a split-apply file to
 * the provider's data paths, queries by resType, and checks that the row holds the id and name
 * from the description. It then deletes the description and restores the split file, so later
 * tests see the storage as before.
 */
package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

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
        // No resType in the selection, so the provider answers an empty cursor, not a row.
        try (Cursor cursor = resolver.query(uri, null, "packageName=?", new String[]{"a.b"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    // Another app asks which theme is in use while the icons come from another theme (a split
    // apply): the answer names the applied theme by its id and its name, as the provider's
    // name lookup does, not an empty id beside the theme's name.
    @Test
    public void splitAppliedThemeIsAnsweredWithItsIdAndName() throws Exception {
        File desc = new File(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DESCRIPTION_FILE);
        File split = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
        // The split file's old bytes are kept so the finally block can write them back; null means
        // it did not exist and is deleted instead.
        byte[] oldSplit = split.exists() ? Files.readAllBytes(split.toPath()) : null;
        Files.write(desc.toPath(), "<theme><id>h24blue</id><uid>h24blue</uid><name>Blue</name></theme>".getBytes("UTF-8"));
        split.getParentFile().mkdirs();
        // Two keys use one pack and the third uses another, so the apply is split; the row must
        // still carry the description's id next to its name.
        Files.write(split.toPath(), ("{\"110\":{\"usePackId\":\"h24blue\"},\"109\":{\"usePackId\":\"h24red\"},"
                + "\"111\":{\"usePackId\":\"h24blue\"}}").getBytes("UTF-8"));
        try {
            ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
            Uri uri = Uri.parse("content://" + Themes.THEME_CURRENT_RESOURCES_AUTHORITY + "/current");
            try (Cursor cursor = resolver.query(uri, null, "resType=?", new String[]{"1"}, null)) {
                cursor.moveToFirst();
                // Column 0 holds the id and column 1 the name.
                assertEquals("h24blue", cursor.getString(0));
                assertEquals("Blue", cursor.getString(1));
            }
        } finally {
            desc.delete();
            if (oldSplit != null) {
                Files.write(split.toPath(), oldSplit);
            } else {
                split.delete();
            }
        }
    }
}
