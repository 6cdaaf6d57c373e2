/*
 * Checks that a completed skin download renames its file from "skin_12.tmp" to "skin_12" in the
 * skin folder. The test creates the tmp file, then sends a download-completed broadcast straight
 * to SkinDownloadReceiver with the file name as an extra.
 */
package com.evmerel.theme.skin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinDownloadReceiverTest {

    @Test
    public void completedSkinDownloadLosesItsTmpSuffix() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File dir = new File(StorageManagerWrapper.getInstance().getSkinPath());
        dir.mkdirs();
        // createNewFile must return true: the file must not already exist, or the test stops here.
        File tmp = new File(dir, "skin_12.tmp");
        assertTrue(tmp.createNewFile());

        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/3"));
        // An explicit component delivers the broadcast to the receiver without an intent filter
        // match.
        done.setClassName(app, SkinDownloadReceiver.class.getName());
        // The "notificationextras" extra names the finished file; the receiver strips ".tmp" from
        // it.
        done.putExtra("notificationextras", "skin_12.tmp");
        app.sendBroadcast(done);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(tmp.exists());
        assertTrue(new File(dir, "skin_12").exists());
    }
}
