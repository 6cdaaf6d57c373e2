package com.evmerel.theme.utils;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.evmerel.theme.StandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lock screen's style id comes from the keyguard's provider, which every reader of it uses. */
@RunWith(RobolectricTestRunner.class)
public class KeyguardStyleIdTest {

    /** Stands for the keyguard: answers its style JSON in the cursor's extras. */
    public static class KeyguardStyleProvider extends StandInProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            Bundle extras = new Bundle();
            extras.putString("keyguard_style", "{\"style_id\":2}");
            cursor.setExtras(extras);
            return cursor;
        }
    }

    @Test
    public void keyguardsOs20StyleIsSeen() {
        Robolectric.setupContentProvider(KeyguardStyleProvider.class, "com.evmerel.theme.custom");
        assertTrue(ThemeUtils.isUnlockOS20Style());
    }
}
