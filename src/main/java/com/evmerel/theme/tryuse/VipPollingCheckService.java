/*
 * Checks VIP membership online as a scheduled job. With no network it only plans the next check
 * and finishes. Otherwise it runs GetVipMemberInformationQuery with this service as its callback.
 * On error it plans the next check and finishes. On success a worker thread either extends the
 * local VIP-use timers when the online end time is later, or ends VIP use when membership is not
 * valid and activated. Meanwhile a 5-second delayed task records the check time, plans the next
 * check and finishes the job. jobParams is kept so these later callbacks can finish the job.
 */
package com.evmerel.theme.tryuse;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public class VipPollingCheckService extends JobService implements GetVipMemberInformationQuery.Callbacks{
    public static final String logTag = "VipPollingCheckService";

    public GetVipMemberInformationQuery vipQuery;

    public JobParameters jobParams;

    @Override
    public boolean onStartJob(JobParameters params) {
        ThemeLog.d(logTag, "VipPollingCheckService onStartJob!");
        jobParams = params;
        ThemeApp instance = ThemeApp.getInstance();
        // 检测网络连接情况
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(logTag,"isNetworkDisConnect, can't check,just plan next check.");
            // The no-network and error paths pass false. The success path passes true, and only
            // after recording the last check time.
            PelmeTecScheduler.scheduleNextVipConditionCheck(instance, false);
            jobFinished(params, false);
            return false;
        }

        vipQuery = new GetVipMemberInformationQuery();
        vipQuery.setCallbacks(this);
        ThreadManager.getInstance().postTask(vipQuery, null);
        // Returning true keeps the job active until a callback calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        ThemeLog.d(logTag, "onStopJob");
        if (vipQuery != null) {
            // The query is cancelled if it is still running, and returning false asks the
            // scheduler not to retry this stopped job.
            vipQuery.realeaseCallBack();
            if (!vipQuery.isCancelled()) {
                vipQuery.cancel(true);
            }
        }
        return false;
    }

    @Override
    public void updateVipError(MemberInformationQuery task) {
        PelmeTecScheduler.scheduleNextVipConditionCheck(this, false);
        jobFinished(jobParams, false);
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery memberQuery) {
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                // Only a 200 response with member data is acted on. Any other response changes
                // nothing locally, though the delayed task below still runs.
                if (memberQuery != null && memberQuery.getCode() == 200) {
                    MemberInformationQuery.MemberData data = memberQuery.getMemberData();
                    if (data != null) {
                        if (data.isValid() && data.isActivated()) {
                            ThemeLog.d(logTag, "vip is valid and has been activated in this machine");
                            // 检测是否还有vip使用的资源
                            int[] vipUseConditionTypes = TryUseUtils.checkVipUseResTypeCondition(VipPollingCheckService.this);
                            if (vipUseConditionTypes.length > 0) {
                                ThemeLog.d(logTag, "has vip use types");
                                // The stored try-use time of the first type has the type number
                                // added to it, so the type is subtracted here. For example, with
                                // type 4, a stored value of 1000004 gives an end time of 1000000.
                                long localVipEndTime = TryUseUtils.getTryUseTime(vipUseConditionTypes[0]) - vipUseConditionTypes[0];
                                long onlineVipEndTime = data.getEndTime();
                                ThemeLog.d(logTag, "localVipEndTime:" + localVipEndTime + ", and onlineVipEndTime:" + onlineVipEndTime);
                                if (onlineVipEndTime > localVipEndTime) {
                                    ThemeLog.d(logTag, "Maybe the user has renewed the subscription, " +
                                            "just extend local vip use.");
                                    for (int resType : vipUseConditionTypes) {
                                        String useId = TryUseUtils.getTryUseId(VipPollingCheckService.this, resType);
                                        // The same offset is added back when storing. For example,
                                        // an online end of 2000000 for type 4 is stored as
                                        // 2000004.
                                        TryUseUtils.setTryUseTimer(VipPollingCheckService.this, useId, resType, resType + onlineVipEndTime);
                                    }
                                }
                            }
                        } else {
                            // vip无效
                            ThemeLog.d(logTag, "unfortunately, vipValid?" + data.isValid() + ",vipActivated?" + data.isActivated());
                            TryUseUtils.showVipUseEndDialogIfNeed(VipPollingCheckService.this);
                        }
                    }
                }
            }
        });
        // This runs 5000 ms after the callback, independent of the worker runnable above, so the
        // job may finish before that runnable is done.
        DelayedTaskHelper.postDelay(new Runnable() {
            @Override
            public void run() {
                PelmeTecScheduler.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
                PelmeTecScheduler.scheduleNextVipConditionCheck(VipPollingCheckService.this, true);
                jobFinished(jobParams, false);
            }
        }, 5000);
    }
}
