/*
 * Runs as a scheduled job that queries VIP membership and keeps the local VIP try-use timers in
 * line with it. Starting the job posts a GetVipMemberInformationQuery whose callbacks arrive on
 * this class. With no network, or on a query error, it only schedules a short follow-up through
 * VipPollingUtil. On success a worker-thread step either shows the VIP use end dialog or extends
 * the timers, while a separate delayed step records the check time, schedules the next regular
 * check and finishes the job.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.app.job.JobParameters;
import android.app.job.JobService;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class VipPollingCheckService extends JobService implements GetVipMemberInformationQuery.Callbacks {
    private static final String TAG = "VipPollingCheckService";
    /**
     * Set in onStartJob and read by the callbacks, which call jobFinished after onStartJob has
     * returned.
     */
    private JobParameters mJobParameters;
    /**
     * Kept so onStopJob can detach and cancel a query that is still running.
     */
    private GetVipMemberInformationQuery mVipQueryTask;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        ThemeLog.nofe(TAG, "VipPollingCheckService onStartJob!");
        this.mJobParameters = jobParameters;
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.nof(TAG, "isNetworkDisConnect, can't check,just plan next check.");
            VipPollingUtil.scheduleNextVipConditionCheck(ThemeApp.getInstance(), false);
            jobFinished(jobParameters, false);
            return false;
        }
        GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
        this.mVipQueryTask = getVipMemberInformationQuery;
        getVipMemberInformationQuery.setCallbacks(this);
        // Returning true tells JobScheduler the work continues after this method returns, so the
        // job stays running until jobFinished.
        ThreadManager.getInstance().postTask(this.mVipQueryTask, null);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        ThemeLog.nofe(TAG, "onStopJob");
        GetVipMemberInformationQuery getVipMemberInformationQuery = this.mVipQueryTask;
        if (getVipMemberInformationQuery != null) {
            // The callback is released before cancelling; returning false asks JobScheduler not to
            // retry this run.
            getVipMemberInformationQuery.realeaseCallBack();
            if (!this.mVipQueryTask.isCancelled()) {
                this.mVipQueryTask.cancel(true);
            }
        }
        return false;
    }

    @Override
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        // An error schedules the non-regular check with the fixed delay and leaves the last check
        // time unchanged.
        VipPollingUtil.scheduleNextVipConditionCheck(this, false);
        jobFinished(this.mJobParameters, false);
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                // A missing result, or any code other than 200, changes nothing here; the delayed
                // step below still runs.
                if (memberInformationQuery == null || memberInformationQuery.getCode() != 200) {
                    return;
                }
                MemberInformationQuery.MemberData memberData = memberInformationQuery.getMemberData();
                if (memberData != null) {
                    if (!memberData.isValid() || !memberData.isActivated()) {
                        ThemeLog.d(VipPollingCheckService.TAG, "unfortunately, vipValid?" + memberData.isValid() + ",vipActivated?" + memberData.isActivated());
                        TryUseUtils.showVipUseEndDialogIfNeed(VipPollingCheckService.this);
                        return;
                    }
                    ThemeLog.d(VipPollingCheckService.TAG, "vip is valid and has been activated in this machine");
                    int[] checkVipUseResTypeCondition = TryUseUtils.checkVipUseResTypeCondition(VipPollingCheckService.this);
                    // The array is empty when no resource type is under VIP use, and then nothing
                    // is extended.
                    if (checkVipUseResTypeCondition.length <= 0) {
                        return;
                    }
                    ThemeLog.d(VipPollingCheckService.TAG, "has vip use types");
                    int firstResType = checkVipUseResTypeCondition[0];
                    // the stored try-use time is offset by the resource type
                    long tryUseTime = TryUseUtils.getTryUseTime(firstResType) - firstResType;
                    long endTime = memberData.getEndTime();
                    ThemeLog.d(VipPollingCheckService.TAG, n_2.m("localVipEndTime:", tryUseTime, ", and onlineVipEndTime:").append(endTime).toString());
                    // Only the first type's time is compared. Example: a stored 1001 for type 1
                    // gives a local end of 1000; an online end of 2000 is later, so type 1 gets
                    // 2001 and type 5 gets 2005, keeping the type offset.
                    if (endTime > tryUseTime) {
                        ThemeLog.d(VipPollingCheckService.TAG, "Maybe the user has renewed the subscription, just extend local vip use.");
                        for (int resType : checkVipUseResTypeCondition) {
                            String tryUseId = TryUseUtils.getTryUseId(VipPollingCheckService.this, resType);
                            TryUseUtils.setTryUseTimer(VipPollingCheckService.this, tryUseId, resType, resType + endTime);
                        }
                    }
                }
            }
        });
        // Posted right after the worker runnable without waiting for it; it fires 5000 ms later
        // and always reschedules as a regular check.
        ResTryUseAsyncHandler.postDelay(new Runnable() {
            @Override
            public void run() {
                VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
                VipPollingUtil.scheduleNextVipConditionCheck(VipPollingCheckService.this, true);
                VipPollingCheckService vipPollingCheckService = VipPollingCheckService.this;
                vipPollingCheckService.jobFinished(vipPollingCheckService.mJobParameters, false);
            }
        }, 5000L);
    }
}
