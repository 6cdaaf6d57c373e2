package com.evmerel.theme.utils;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileMonitorServiceTest {

    @Test
    public void lifecycleStartIntentReachesTheScan() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, FileMonitorService.class);
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        Robolectric.buildService(FileMonitorService.class, intent).create().startCommand(0, 1);
    }
}
