/*
 * Two broadcast tests on the app's receivers. A guide broadcast sent while the device reads as not
 * provisioned must bind the guide service, and a time-zone change must schedule the try-use check
 * alarm. Each test idles the main looper after sending, so queued receiver work runs before the
 * assertions.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.service.ThemeGuideService;
import com.evmerel.theme.tryuse.TryUseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {

    @Test
    public void guideBroadcastDuringSetupBindsTheGuideService() {
        Application app = ApplicationProvider.getApplicationContext();
        // A device_provisioned value of 0 makes the device look as if it is still in setup.
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        Intent bind = new Intent().setClassName("com.evmerel.theme", "com.evmerel.theme.service.ThemeGuideService");
        ThemeGuideService service = Robolectric.buildService(ThemeGuideService.class, bind).create().get();
        // Robolectric binds nothing by itself. This registers the real service's binder for the
        // intent, so a bindService for that component succeeds and is recorded.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        app.sendBroadcast(new Intent().setClassName(app, GuideReceiver.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one recorded connection shows the receiver bound the service once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void timeZoneChangeReschedulesTheTryUseCheck() {
        Application app = ApplicationProvider.getApplicationContext();
        // Lets the shadow alarm manager accept exact alarms, so an exact schedule is not refused.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // ThemeApp's start registered its ThemeBroadcastReceiver for the time and zone changes.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // peekNextScheduledAlarm reads the soonest alarm without removing it. The action of its
        // PendingIntent's saved intent identifies the try-use check.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(TryUseUtils.IF_NEEDED_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
