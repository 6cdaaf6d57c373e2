/*
 * Drives two broadcast receivers by sending them explicit broadcasts and then idling the main
 * looper, where Robolectric delivers them. One test sends a download notification click and checks
 * that the downloads view is started and the current process is killed. The other posts a
 * notification and stores its id under a key for category 4. It then sends the try-use end
 * broadcast for that category and checks that the notification is cancelled and the stored id is
 * reset to -1.
 */
package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ThemeReceiversTest {

    @Test
    public void downloadNotificationClickOpensDownloadsAndEndsTheProcess() {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent click = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        // Naming the class makes the broadcast explicit, so ThemeReceiver gets it whether or not
        // its manifest filter lists this action.
        click.setClassName(app, ThemeReceiver.class.getName());
        app.sendBroadcast(click);
        // sendBroadcast only queues delivery; onReceive runs during this idle, so the assertions
        // below see its effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(app).getNextStartedActivity().getAction());
        // ShadowProcess records the kill instead of ending the test JVM, so the test can check
        // that it happened.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void tryUseNotificationEndCancelsThatCategorysNotification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.notify(10010112, new Notification());
        // The key ends in the category number that the end broadcast below carries (4), which ties
        // the broadcast to this notification id.
        SharedPrefUtils.putIntSPValue("try_use_notification4", 10010112);

        Intent end = new Intent("com.evmerel.theme.ACTION_TRYUSE_NOTIFICATION_END").putExtra("category", 4);
        end.setClassName(app, ThemeApplyEndReceiver.class.getName());
        app.sendBroadcast(end);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(nm).size());
        // The default 0 differs from -1, so this passes only if the receiver wrote -1, not if it
        // removed the key.
        assertEquals(-1, SharedPrefUtils.getIntSPValue("try_use_notification4", 0));
    }
}
