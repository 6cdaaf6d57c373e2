/*
 * Checks that a click on a download notification, sent straight to OpenDownloadReceiver as a
 * broadcast, starts ResListActivity with list info for local items. The test mounts the internal
 * volume, delivers the broadcast, drains the main looper so the receiver's work runs, then reads
 * the started intent and its serialized ResListInfo.
 */
package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenDownloadReceiverTest {

    @Test
    public void downloadNotificationClickOpensTheLocalThemeList() {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowInternalStorage.mountInternalVolume();
        Intent click = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED", Uri.parse("content://downloads/my_downloads"));
        // Naming the receiver class makes the broadcast explicit, so only this receiver gets it.
        click.setClassName(app, OpenDownloadReceiver.class.getName());
        app.sendBroadcast(click);
        // The receiver runs on the main looper; without this idle no activity would have started
        // yet.
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ResListActivity.class.getName(), list.getComponent().getClassName());
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) list.getSerializableExtra("info");
        assertEquals(0, info.resType);
        assertEquals(1, info.listType);
    }
}
