package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import app.broadcast.BroadcastManager;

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
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        Intent bind = new Intent().setClassName("com.evmerel.theme", "com.evmerel.theme.service.ThemeGuideService");
        ThemeGuideService service = Robolectric.buildService(ThemeGuideService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        app.sendBroadcast(new Intent().setClassName(app, GuideReceiver.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void timeZoneChangeReschedulesTheTryUseCheck() {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // As ThemeApp's start registers it; a fresh process has no shared receivers yet, while the
        // tests' JVM keeps those of an earlier start, registered with that start's application.
        BroadcastManager.instance = null;
        BroadcastManager.addListeners(app, new String[]{Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS}, new ThemeBroadcastReceiver((ThemeApp) app));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(TryUseUtils.IF_NEEDED_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
