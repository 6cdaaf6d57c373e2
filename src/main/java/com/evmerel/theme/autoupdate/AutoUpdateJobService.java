/*
 * Runs a scheduled update check for downloaded resources as a JobScheduler job. onStartJob first
 * needs getConnectionType to return 2; otherwise it schedules the next check and ends the job.
 * When the last recorded check is under two days old, it hands an AutoUpdateCheckTask to a Timer
 * that fires after 30 seconds. Otherwise it posts a GetResNewEditionTask, whose result comes back
 * in updateResEditionSize. onStopJob detaches and cancels the task, then cancels both timers under
 * the service's lock.
 */
package com.evmerel.theme.autoupdate;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.ResTryUseAsyncHandler;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetResNewEditionTask;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Timer;

import app.resupdate.AutoUpdateCheckTask;
import app.resupdate.ResAutoUpdateUtils;
import app.resupdate.ResEditionUpdateRunnable;
import app.resupdate.UpdateDelayCallback;

public class AutoUpdateJobService extends JobService implements GetResNewEditionTask.Callbacks {
    private static final String TAG = "AutoUpdateJobService";

    public static final int INITIAL_STATE = 0;

    /**
     * Saved on each start; nothing in this class reads it again.
     */
    public JobParameters jobParams;
    public GetResNewEditionTask resEditionTask;
    public Timer nextCheckTimer;
    public Timer retryTimer;

    @Override
    public boolean onStartJob(JobParameters params) {
        ThemeLog.nof(TAG,"onStartJob");
        jobParams = params;
        final ThemeApp mApp = ThemeApp.getInstance();
        // Any other connection type ends the job at once: the next check is scheduled first, then
        // jobFinished asks for no reschedule, and returning false says no work is pending.
        if (NetworkUtilities.getConnectionType() != 2) {
            ThemeLog.nof(TAG, "No network, can not check update");
            ResAutoUpdateUtils.scheduleNextUpdateCheck(mApp, false);
            jobFinished(params, false);
            return false;
        }

        long lastCheckTime = ResAutoUpdateUtils.getLastCheckUpdateTime(this);
        ThemeLog.nof(TAG, "current=" + System.currentTimeMillis() + ", last=" + lastCheckTime);
        // checked within the last 2 days: run the check task 30 seconds later
        if (System.currentTimeMillis() - lastCheckTime < 172800000L) {
            // Cancelling an earlier timer keeps at most one delayed check pending if the job
            // starts again before that timer fires.
            if (nextCheckTimer != null) {
                nextCheckTimer.cancel();
                nextCheckTimer = null;
            }
            nextCheckTimer = new Timer();
            nextCheckTimer.schedule(new AutoUpdateCheckTask(AutoUpdateJobService.this, mApp), 30000);
        } else {
            resEditionTask = new GetResNewEditionTask(this);
            // The service is passed as the task's Callbacks, so the result arrives in
            // updateResEditionSize; the single empty string is the task's only argument.
            ThreadManager.getInstance().postTask(resEditionTask, new String []{""});
        }

        // Returning true keeps the job open while the timer or the task finishes asynchronously.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        ThemeLog.v(TAG, "onStopJob");
        if (resEditionTask != null) {
            // The callback is reset first; the task is then cancelled with interruption allowed,
            // unless it already reports cancelled.
            resEditionTask.resetCallback();
            if (!resEditionTask.isCancelled()) {
                resEditionTask.cancel(true);
            }
        }
        // Both timers are cancelled and nulled under the service's lock, so a later start creates
        // fresh ones.
        synchronized (this) {
            if (nextCheckTimer != null) {
                nextCheckTimer.cancel();
                nextCheckTimer = null;
            }
            if (retryTimer != null) {
                retryTimer.cancel();
                retryTimer = null;
            }
        }
        // Returning false asks JobScheduler not to reschedule the stopped job.
        return false;
    }

    @Override
    public void updateResEditionSize(int editionSize, boolean isOfficial) {
        ThemeLog.nof(TAG, "updateResEditionSize-size=" + editionSize + "  isOfficial = "+ isOfficial);
        // Only a positive size posts ResEditionUpdateRunnable to the work thread. The delayed
        // callback runs either way: 5000 ms later when updates exist, with no delay for zero or
        // less. isOfficial is only logged.
        if(editionSize > 0){
            ThreadManager.getInstance().postRunnableToWorkThread(new ResEditionUpdateRunnable());
        }
        ResTryUseAsyncHandler.postDelay(new UpdateDelayCallback(this), editionSize > 0 ? 5000L : 0);
    }

}
