/*
 * Robolectric test that seeds a cached discount ending one hour ahead and attaches
 * RecDiscountUpdateManager to a fragment inside a live activity. It then runs GetRecommendInfoTask
 * synchronously so the task schedules an alarm. It fires that alarm and checks that the cached
 * discount ends up as an empty string. The receiver must be registered before the alarm fires and
 * still registered while the main looper delivers the broadcast.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.task.GetRecommendInfoTask;
import com.evmerel.theme.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RecDiscountUpdateManagerTest {

    /**
     * The main tab registers the manager and its discount task schedules the end-time alarm; the
     * alarm's broadcast clears the cached discount.
     */
    @Test
    public void discountEndAlarmClearsTheCachedDiscount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // 3,600,000 ms is one hour, so the end time is in the future when the alarm is scheduled.
        long endTime = System.currentTimeMillis() + 3_600_000L;
        SharedPrefUtils.putStringSPValue("ResDiscount",
                "{\"infoList\":[{\"type\":1,\"id\":7,\"category\":1,\"price\":100,\"endTime\":" + endTime + "}]}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new Fragment();
        // commitNow adds the fragment synchronously, so it is already attached when the manager is
        // built from it.
        host.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        RecDiscountUpdateManager manager = new RecDiscountUpdateManager(tab);
        manager.registerReceiver();

        GetRecommendInfoTask task = new GetRecommendInfoTask(null);
        // Calls doInBackground then onPostExecute on the test thread, so the alarm exists by the
        // next line.
        task.onPostExecute(task.doInBackground());
        // peekNextScheduledAlarm leaves the alarm in place and returns null when nothing was
        // scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        // Idling the main looper delivers the broadcast before the receiver is unregistered on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        manager.unRegisterReceiver();

        // The default "none" only comes back if the key is absent, so this requires the key to
        // stay stored with an empty value.
        assertEquals("", SharedPrefUtils.getStringSPValue("ResDiscount", "none"));
    }
}
