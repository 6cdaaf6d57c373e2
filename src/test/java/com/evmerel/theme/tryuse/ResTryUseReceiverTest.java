package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.tryuse.TryUseReceiverStartJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ResTryUseReceiverTest {

    @Test
    public void restoreCheckBroadcastSchedulesTheTryUseJob() {
        Application app = ApplicationProvider.getApplicationContext();
        TryUseUtils.checkNeedRestoreRes(app);
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(TryUseReceiverStartJobService.class.getName()))
                .findFirst().orElseThrow();
        assertEquals("com.evmerel.theme.ACTION_TRYUSE_IFNEEDED", job.getExtras().getString("action"));
        assertEquals(0, job.getExtras().getInt("endNow"));
    }

    /**
     * The theme editor sends the restore check as it closes, named by package. Only the trial job
     * takes it: the older TryUseReceiver, which the manifest listed for it too, ended the process
     * at once when no trial had ended.
     */
    @Test
    public void restoreCheckAsTheEditorClosesLeavesTheAppRunning() {
        Application app = ApplicationProvider.getApplicationContext();
        TryUseUtils.checkNeedRestoreRes(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
