package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalListLoadTest {

    /** The local font page (`ResListFragmentLocal`) lists the fonts installed before it opened. */
    @Test
    public void localFontPageListsTheInstalledFonts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        for (String id : new String[]{"10001", "10002"}) {
            // as a download records a finished font
            File file = new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(4), id + ".itz");
            file.getParentFile().mkdirs();
            file.createNewFile();
            ContentValues row = new ContentValues();
            row.put("resId", "f" + id);
            row.put("uid", id);
            row.put("name", "Font " + id);
            row.put("type", 4);
            row.put("state", 3);
            row.put("filename", file.getPath());
            ResDbUtils.insertDb(app, 4, row);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 4, 0);
        ResListActivity activity = Robolectric.buildActivity(ResListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (int i = 0; i < 300 && list.mAdapter.getRealItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.mAdapter.getRealItemCount());
    }
}
