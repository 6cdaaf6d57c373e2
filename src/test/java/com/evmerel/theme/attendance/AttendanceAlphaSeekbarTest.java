package com.evmerel.theme.attendance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceAlphaSeekbarTest {

    @Test
    public void transparencyRowHoldsItsSeekbar() {
        // A widget engine of version 11 hands its widget as one JSON value; the page then puts
        // the transparency row first, whose bar casts its interpolator resource to PathInterpolator.
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.widget.engine.version", "11");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AttendanceActivity.class)
                .putExtra("value", "{\"uuid\":\"{\\\"widgetId\\\":\\\"7\\\"}\",\"widgetEditInfo\":\"[]\"}");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VProgressSeekbarCompat seekbar = activity.findViewById(R.id.gear_seekbar_compat);
        assertNotNull(seekbar.getProgressBar());
    }
}
