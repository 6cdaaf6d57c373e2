/*
 * Checks that the share chooser's callback broadcast, once the chosen target is filled in, reports
 * a cutout share click with the target's package and class and then clears the share flag.
 */
package com.vivo.livetextsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.livetextsdk.point.PointReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareBradcastReceiverTest {

    @Test
    public void chosenShareTargetIsReportedAsCutoutShareClick() {
        Application app = ApplicationProvider.getApplicationContext();
        // Set as a LiveText session sets them before its share button opens the chooser.
        PointReporter.INSTANCE.getPointBean().setPointType("1");
        PointReporter.INSTANCE.getPointBean().setTraceId("trace_1");
        // The report depends on this flag, and the receiver is expected to clear it.
        PointReporter.INSTANCE.setCutoutShareEnabled(true);
        // The chooser fills in the chosen component and sends the app's own intent back.
        Intent chosen = new Intent(app, ShareBradcastReceiver.class);
        // EXTRA_CHOSEN_COMPONENT carries the target picked in the chooser, and its package and
        // class become the report's parameters.
        chosen.putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.share", "com.example.share.ShareActivity"));
        // An explicit broadcast to the receiver class is delivered through its manifest entry when
        // the looper idles.
        app.sendBroadcast(chosen);
        shadowOf(Looper.getMainLooper()).idle();

        // The flag is cleared after the report, so one share produces one click report.
        assertFalse(PointReporter.INSTANCE.getCutoutShareEnabled());
        // The chosen package is reported as "share_app_name".
        assertEquals("com.example.share", PointReporter.INSTANCE.getPointCutoutShareClick().getParams().get("share_app_name"));
        // The chosen activity's full class name is reported as "share_app_activity".
        assertEquals("com.example.share.ShareActivity", PointReporter.INSTANCE.getPointCutoutShareClick().getParams().get("share_app_activity"));
    }
}
