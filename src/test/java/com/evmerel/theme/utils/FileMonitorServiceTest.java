package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FileMonitorServiceTest {

    /** The start the try-use lifecycle sends runs the scan, which reports the space once a day and records the day. */
    @Test
    public void lifecycleStartIntentReachesTheScan() {
        Context context = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(context, null).continueUserInstructionsIm();
        Intent intent = new Intent(context, FileMonitorService.class);
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        ServiceController<FileMonitorService> controller =
                Robolectric.buildService(FileMonitorService.class, intent).create().startCommand(0, 1);
        // the scan runs on the service's own worker thread: the test waits for it and then ends it
        shadowOf((Looper) ReflectionHelpers.getField(controller.get(), "mServiceLooper")).idle();
        controller.destroy();
        assertEquals(ThemeUtils.getCurrentDate(System.currentTimeMillis()),
                MmkvUtils.getStringValue("space_last_report_date", ""));
    }
}
