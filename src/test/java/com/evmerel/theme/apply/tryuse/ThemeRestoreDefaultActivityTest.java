package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.ThreadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.broadcast.BroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeRestoreDefaultActivityTest {

    /**
     * A device starts the screen in a fresh process. The tests' JVM keeps the app's thread pools,
     * whose threads may all still wait on the config requests of earlier tests (answers that never
     * come once those tests ended), so this screen's scan would never run.
     */
    @Before
    public void freshProcess() {
        ThreadManager.instance = null;
    }

    /** With no default theme on record it scans the local themes and closes once the scan finds none. */
    @Test
    public void restoreScansForTheDefaultThemeAndClosesWhenThereIsNone() throws Exception {
        ThemeRestoreDefaultActivity activity = Robolectric.buildActivity(ThemeRestoreDefaultActivity.class).setup().get();
        // The local scan runs on a worker thread and ends with its scan-finished broadcast.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * The default theme turns up with the page's scan; a second scan-finished broadcast (another
     * type's scan) while it applies must not restore it again.
     */
    @Test
    public void secondScanFinishedBroadcastDoesNotApplyTheDefaultAgain() throws Exception {
        // A theme scan already under way: this page's own scan is skipped and sends nothing.
        MmkvUtils.putBooleanValue(LocalScanManager.SP_NAME_SCAN_STATUS, "1", true);
        ActivityController<ThemeRestoreDefaultActivity> page = Robolectric.buildActivity(ThemeRestoreDefaultActivity.class).setup();
        try {
            ContentValues row = new ContentValues();
            row.put("resId", "994231");
            row.put("uid", ThemeConstants.THEME_DEFAULT_ID);
            row.put("type", 1);
            row.put("state", 3);
            ResDbUtils.insertDb(page.get(), 1, row);
            for (int i = 0; i < 2; i++) {
                BroadcastManager.sendBroadcast(new Intent("android.intent.action.local.scan.finished"));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            assertEquals(1, ShadowToast.shownToastCount()); // "Default theme restored"
            assertEquals(1, ShadowDialog.getShownDialogs().size()); // the apply's progress dialog
            // the apply runs on the app's pools: it ends here, so that its late writes (the trial records) are not
            // the next test's
            VivoDeviceThemeApp.awaitAppPoolsIdle();
        } finally {
            MmkvUtils.putBooleanValue(LocalScanManager.SP_NAME_SCAN_STATUS, "1", false);
            page.destroy();
        }
    }
}
