/*
 * Drives push messages through the app end to end under Robolectric. It first registers a package
 * under the push service's name, then launches the app and runs its delayed start so push is
 * turned on. It then sends the app's own package the two push broadcasts. A transmission is
 * checked through the message box adapter's rows. An arrived notification is checked through its
 * content intent, the Theme activity that intent starts, and the resource list page Theme opens in
 * turn.
 */
package com.evmerel.theme.mine.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.vivo.push.sdk.BasePushMessageReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

    /**
     * On a device with the system push service, the launcher's delayed start turns push on (the start step
     * was run by nothing); the push service's broadcasts then reach the declared receiver: a transmitted
     * message is listed in the message box, and an arrived one is shown as a notification whose tap opens
     * the launcher on that message, which opens the message's resource list.
     */
    @Test
    public void pushMessagesReachTheMessageBoxAndTheirNotificationOpensTheMessage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo pushService = new PackageInfo();
        pushService.packageName = "com.vivo.abe";
        pushService.versionCode = 1000;
        // Registering the package with the shadow package manager makes package lookups for that
        // name succeed, which is the device condition the push start step depends on.
        shadowOf(app.getPackageManager()).installPackage(pushService);
        ThemeLauncherTest.launch();
        // idleFor advances the main looper's clock by three seconds, so the launch's delayed posts
        // run. Clearing started activities afterwards drops whatever the launch opened, so later
        // checks only see activities caused by the broadcasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(app).clearNextStartedActivities();

        // setPackage limits the broadcast to receivers in the app's own package. The message extra
        // is JSON whose msgName, Weekly picks, becomes the row title checked below.
        app.sendBroadcast(new Intent(BasePushMessageReceiver.ACTION_TRANSMISSION).setPackage(app.getPackageName())
                .putExtra("message", "{\"msgType\":6,\"msgName\":\"Weekly picks\",\"taskDesc\":\"New themes\"}"));
        // Runs the broadcast delivery and anything the receiver posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class))
                .setup().get();
        // The adapter fills asynchronously. Each pass sleeps 100 ms of real time for background
        // work and advances the looper 100 ms for its posts. After 50 passes, about five seconds,
        // the loop gives up and the assertion reports the count.
        for (int i = 0; i < 50 && box.msgAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, box.msgAdapter.getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, so the title read is
        // the one bound for position 0.
        TextView title = box.msgAdapter.getView(0, null, box.msgListView).findViewById(R.id.title);
        assertEquals("Weekly picks", title.getText().toString());

        // msg_id 42 is the notification id read back below. skip_content holds the message whose
        // msgName, Spring sale, must survive into the Theme intent and the resource list.
        app.sendBroadcast(new Intent(BasePushMessageReceiver.ACTION_NOTIFICATION_ARRIVED)
                .setPackage(app.getPackageName())
                .putExtra("msg_id", 42L).putExtra("title", "Sale").putExtra("content", "Half price")
                .putExtra("skip_content", "{\"msgType\":10,\"msgName\":\"Spring sale\",\"cat\":1,\"layoutId\":\"7\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing here means the next awaited activity is the one started by sending the
        // notification's PendingIntent.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(42).contentIntent.send();
        Intent started = RoutesTest.awaitStartedActivity(app);
        assertNotNull(started);
        assertEquals(Theme.class.getName(), started.getComponent().getClassName());
        assertEquals(401, started.getIntExtra("msg_to_theme_from", -1));
        assertEquals("Spring sale", ((MsgItem) started.getSerializableExtra("msg_to_theme_msgitem")).getMsgName());

        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Robolectric.buildActivity(Theme.class, started).setup();
        Intent page;
        // Theme may start other activities first. The loop keeps taking started intents until one
        // targets ResListActivity, and stops on null, which assertNotNull then reports.
        do {
            page = RoutesTest.awaitStartedActivity(app);
        } while (page != null && !new ComponentName(app, ResListActivity.class).equals(page.getComponent()));
        assertNotNull(page);
        // The list title is the msgName carried from skip_content through the Theme intent.
        ResListUtils.ResListInfo list = (ResListUtils.ResListInfo) page.getSerializableExtra("info");
        assertEquals("Spring sale", list.title);
    }
}
