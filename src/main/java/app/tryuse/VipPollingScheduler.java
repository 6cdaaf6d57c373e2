/*
 * Keeps one JobScheduler job, id 1111, pending for VipPollingCheckService, persisted across reboot
 * and run only while charging. A normal start targets one week after the last check time stored in
 * preferences, plus up to eight random hours; any other start simply waits eight hours. Each
 * scheduling cancels the earlier job first; null context and lite devices schedule nothing.
 */
package app.tryuse;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.apply.tryuse.VipPollingCheckService;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;

/**
 * vip 状态调度器
 */
public class VipPollingScheduler {


    /**
     * Returns -1 when no check has been stored, which makes the normal start path treat the last
     * check as long overdue.
     */
    public static long getLastCheckTime(Context context) {
        return PreferencesProviderUtil.getLong(context, "check_vip_condition", "last_check_time", -1L);
    }
    public static void setLastCheckTime(Context context, long lastCheckTime) {
        PreferencesProviderUtil.putLong(context, "check_vip_condition", "last_check_time", lastCheckTime);
    }

    public static void scheduleNextVipConditionCheck(Context context, boolean isNormalStart) {
        if (context == null) {
            return;
        }

        if (DeviceInfo2.getInstance().isLite()) {
            return;
        }
        // 创建 JobScheduler 实例
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        ComponentName serviceComponent = new ComponentName(context, VipPollingCheckService.class);

        if (isNormalStart) {
            long lastCheckTime = getLastCheckTime(context);
            // A value in [0, 8 h) added to the weekly delay on the normal path.
            long randomExtra = (long) (Math.random() * 8 * 3600 * 1000);
            // 我们将通过存取上次检测时间来判断该不该现在就执行
            long currentTime = System.currentTimeMillis();
            long targetTime = lastCheckTime + 604800000L;
            long initialDelay = 0;
            // Example: with the default -1, targetTime is 604799999, far in the past, so the delay
            // is 7 days plus the random part; a check 2 days ago gives 7 - 2 = 5 days plus the
            // random part.
            if (currentTime > targetTime) {
                // 如果当前时间已经超过上次检测时间一周，则延迟 7 天 + [0, 8 小时) 随机值
                initialDelay = 604800000L + randomExtra;
            } else {
                // 否则，延迟到上次检测时间的一周后，再加一个随机值
                long timeSinceLastCheck = currentTime - lastCheckTime;
                long delayUntilNextCheck = 604800000L - timeSinceLastCheck;
                initialDelay = delayUntilNextCheck + randomExtra;
            }
            JobInfo.Builder builder = new JobInfo.Builder(1111, serviceComponent)
                    .setMinimumLatency(initialDelay) // 设置延迟时间
                    .setRequiresCharging(true) // 仅在充电时执行
                    .setPersisted(true); // 设备重启后任务仍保留
            if (jobScheduler != null) {
                // Cancelling id 1111 first replaces any earlier pending check rather than adding a
                // second one.
                jobScheduler.cancel(1111);
                jobScheduler.schedule(builder.build());
                ThemeLog.d("VipPollingUtil", "normal start for next check");
            }
        } else {
            JobInfo.Builder builder = new JobInfo.Builder(1111, serviceComponent)
                    .setMinimumLatency(28800000L) // 8 小时
                    .setRequiresCharging(true) // 仅在充电时执行
                    .setPersisted(true); // 设备重启后任务仍保留
            if (jobScheduler != null) {
                jobScheduler.cancel(1111);
                jobScheduler.schedule(builder.build());
                ThemeLog.d("VipPollingUtil", "pending next check after 28800000ms");
            }

        }

    }
}
