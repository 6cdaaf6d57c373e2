/*
 * Covers two behaviour-wallpaper receivers. The first test registers a main-looper Handler with
 * BehaviorApplyReceiver, sends an apply broadcast carrying a ThemeItem, and checks that the
 * handler got that same item. The second uses a shared helper to check the extras of the job that
 * BehaviorPaperDownloadReceiver schedules for a completed download of type 13.
 */
package com.evmerel.theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ResDownloadJobServiceTest;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorReceiversTest {

    @Test
    public void applyBroadcastHandsTheAppliedItemToRegisteredHandlers() {
        Application app = ApplicationProvider.getApplicationContext();
        List<Object> applied = new ArrayList<>();
        // register returns an id, which must be passed to unregister so later tests do not get
        // this handler.
        int id = BehaviorApplyReceiver.register(new Handler(Looper.getMainLooper(), msg -> applied.add(msg.obj)));
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setInnerId(42);
        // setPackage makes the broadcast explicit to this app.
        app.sendBroadcast(new Intent("com.vivo.action.theme.behavior.apply")
                .putExtra("themeItem", item).setPackage(app.getPackageName()));
        // Idling runs both the broadcast delivery and the handler message it posts; without it,
        // applied would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        BehaviorApplyReceiver.unregister(id);

        assertEquals(1, applied.size());
        // The inner id must survive the trip through the Intent extra.
        assertEquals(42, ((ThemeItem) applied.get(0)).getInnerId());
    }

    @Test
    public void downloadCompletedBroadcastSchedulesTheBehaviorDownloadJob() {
        JobInfo job = ResDownloadJobServiceTest.jobForCompletedDownload(BehaviorPaperDownloadReceiver.class, 13);
        assertEquals(13, job.getExtras().getInt("resType"));
        // "res_13" is the expected extras string for resource type 13.
        assertEquals("res_13", job.getExtras().getString("extras"));
    }
}
