/*
 * Schedules the VipPollingCheckService job and stores when the last successful check ran. A
 * regular check waits until seven days after the stored last check time, plus a random extra of up
 * to the delay constant. A non-regular check, used after errors or with no network, waits only
 * that delay. In both cases the job requires charging, is persisted across reboots, and replaces
 * any pending job with the same id.
 */
package com.evmerel.theme.apply.tryuse;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.prefs.ProviderPrefs;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class VipPollingUtil {
    /**
     * These are millisecond values, as setMinimumLatency expects: 28800000 is 8 hours of delay or
     * jitter, and 604800000 is 7 days between regular checks.
     */
    private static final int CHECK_VIP_CONDITION_DELAYED = 28800000;
    public static final int CHECK_VIP_CONDITION_INTERVAL = 604800000;
    private static final int JOB_ID_CHECK_VIP_CONDITION = 1111;
    private static final String SP_KEY_LAST_CHECK_TIME = "last_check_time";
    private static final String SP_NAME_CHECK_VIP_CONDITION = "check_vip_condition";
    private static final String TAG = "VipPollingUtil";

    public static long getLastCheckTime(Context context) {
        // Returns -1 until a time has been stored, which makes the next regular check count as
        // overdue.
        return ProviderPrefs.getLong(context, SP_NAME_CHECK_VIP_CONDITION, SP_KEY_LAST_CHECK_TIME, -1L);
    }

    public static void scheduleNextVipConditionCheck(Context context, boolean isNormalCheck) {
        // With no context, overseas, or when isLite is true, nothing is scheduled and any pending
        // job is left as it is.
        if (context == null) {
            return;
        }
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG, "scheduleNextVipConditionCheck : no run in overseas");
            return;
        }
        if (CommonUtils2.getInstance().isLite()) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        ComponentName componentName = new ComponentName(context, VipPollingCheckService.class);
        long latency = CHECK_VIP_CONDITION_DELAYED;
        if (isNormalCheck) {
            long lastCheckTime = getLastCheckTime(context);
            long currentTimeMillis = System.currentTimeMillis();
            long nextCheckTime = 604800000 + lastCheckTime;
            // Example: a last check 3 days ago puts the next time 4 days ahead, so latency is 4
            // days plus 0 to 8 hours; a check that is overdue or has never run gets 7 days plus
            // the same jitter.
            if (currentTimeMillis > nextCheckTime) {
                latency = ((long) (latency * Math.random())) + CHECK_VIP_CONDITION_INTERVAL;
            } else {
                latency = (nextCheckTime - currentTimeMillis) + ((long) (latency * Math.random()));
            }
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID_CHECK_VIP_CONDITION, componentName);
            builder.setMinimumLatency(latency);
            builder.setRequiresCharging(true);
            builder.setPersisted(true);
            if (jobScheduler != null) {
                // Cancelling the fixed id first leaves at most one pending check.
                jobScheduler.cancel(JOB_ID_CHECK_VIP_CONDITION);
                jobScheduler.schedule(builder.build());
                ThemeLog.nof(TAG, "normal start for next check");
                return;
            }
            return;
        }
        JobInfo.Builder builder2 = new JobInfo.Builder(JOB_ID_CHECK_VIP_CONDITION, componentName);
        builder2.setMinimumLatency(latency);
        builder2.setRequiresCharging(true);
        builder2.setPersisted(true);
        if (jobScheduler != null) {
            jobScheduler.cancel(JOB_ID_CHECK_VIP_CONDITION);
            jobScheduler.schedule(builder2.build());
            ThemeLog.nof(TAG, "pending next check after " + latency + "ms");
        }
    }

    public static void setLastCheckTime(Context context, long lastCheckTime) {
        MmkvUtils.putLongValue(SP_NAME_CHECK_VIP_CONDITION, SP_KEY_LAST_CHECK_TIME, lastCheckTime);
    }
}
