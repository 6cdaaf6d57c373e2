/*
 * Runs as a JobService that reads an action string from the job extras and handles the end of a
 * VIP widget use period. onStartJob() hands handleIntent() to a work thread and posts a delayed
 * task that finishes the job and kills the process after 8000 ms. On boot or force-stop actions,
 * handleIntent() compares the stored start and end times with the current time and then either
 * schedules ResTryUseEndJobService or sets an expiry timer. On the widget-end action it schedules
 * that job and sets a follow-up check, with the resource type fixed at 16 throughout.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.Process;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetWorkHelper;

public class VipUseWidgetStartJobService extends JobService {
    private static final String TAG = "VipUseWidgetStartJobService";


    private void checkVipUseEnd(Context context){
        long vipUserWigdetStartTime = JsonUtils.getVipUserWigdetStartTime();
        long vipUseWidgetEndTime = JsonUtils.getVipUseWidgetEndTime();
        // widgetDiff stays 0 when no end time is stored; otherwise it is now minus end, so end
        // 1000 and now 1500 give 500, an expired period, while now 800 gives -200, a pending one.
        long widgetDiff = 0;
        if (vipUseWidgetEndTime > 0) {
            widgetDiff = System.currentTimeMillis() - vipUseWidgetEndTime;
        }
        ThemeLog.v(TAG,"checkVipUseEnd widgetDiff:" + widgetDiff + ", widgetStartTime: " + vipUserWigdetStartTime
                 + " , formatTime(widgetStartTime) = " + TryUseUtils.formatTime(vipUserWigdetStartTime)
                 + ", widgetEndTime:" + vipUseWidgetEndTime + " , formatTime(widgetEndTime)) =" + TryUseUtils.formatTime(vipUseWidgetEndTime));
        // A start time in the future also triggers the end job, so a clock set back before the
        // start counts as ended.
        if (widgetDiff > 0 || System.currentTimeMillis() < vipUserWigdetStartTime) {
//                     跟当前时间大于试用结束时间，则需要处理取消试用操作
            schedulerVipUseEndJobService(context, 16);
        } else if (widgetDiff < 0) {
//                        当前试用还没到期，则设置到期定时器
            WidgetWorkHelper.setWidgetVipUseTimer(context, vipUseWidgetEndTime);
        } else if (vipUseWidgetEndTime != 0 && vipUserWigdetStartTime != 0) {
            // Reached only when widgetDiff is 0 with both times non-zero, that is when now equals
            // the end time exactly or the end time is negative; with no end time stored nothing is
            // scheduled.
            WidgetWorkHelper.setWidgetVipUseTimer(context, vipUseWidgetEndTime);
        }
    }

    private void handleIntent(Context context, int resType, String action) throws Exception {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Every action is ignored when ThemeUtils.isLiteRunningWhenThemeNotUninstall() reports
        // true.
        if (ThemeUtils.isLiteRunningWhenThemeNotUninstall(context)) {
            ThemeLog.d(TAG, "lite receive broadcast when theme is not uninstall, just exit");
            return;
        }

        if ((Intent.ACTION_BOOT_COMPLETED.equals(action))) {
            checkVipUseEnd(context);
        }
        else if ("vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(action)) {
            checkVipUseEnd(context);
        }
        else if ("com.evmerel.theme.ACTION_VIP_USE_WIDGET_END".equals(action)) {
            ThemeLog.d(TAG, "ACTION_TRYUSE_WIDGET_END");
            // schedulerVipUseEndJobService() returns VIP_END in every case, even when scheduling
            // fails, so the follow-up check is always set here.
            TryUseUtils.TryUseEndType type = schedulerVipUseEndJobService(context, 16);
            if (type == TryUseUtils.TryUseEndType.VIP_END) {
                // 会员试用到期，设置定时器，判断试用结束前50分钟是否还存在该试用桌面组件
                WidgetWorkHelper.setPre50MinCheckAfterExpire(context, resType);
            }
        }
    }

    private TryUseUtils.TryUseEndType schedulerVipUseEndJobService(Context context, int resType) {
        try {
            ThemeLog.d(TAG, "schedulerVipUseEndJobService.");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            ComponentName name = new ComponentName(context, ResTryUseEndJobService.class);
            // The job id is the resource type, so scheduling again with id 16 replaces a pending
            // job with that id instead of adding another.
            JobInfo.Builder builder = new JobInfo.Builder(resType, name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                builder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            // An override deadline of 5 ms lets the job run almost at once whatever its
            // constraints; setPriority is only called from Android 13 (TIRAMISU) on.
            builder.setOverrideDeadline(5);
            PersistableBundle bundle = new PersistableBundle();
            bundle.putInt("resType", resType);
            builder.setExtras(bundle);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            ThemeLog.e(TAG, "schedulerTryUseEndJobService ex:" + e.getMessage());
        }
        return TryUseUtils.TryUseEndType.VIP_END;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params == null) {
            jobFinished(params, false);
            return false;
        }
        PersistableBundle bundle = params.getExtras();
        if (bundle == null){
            jobFinished(params, false);
            return false;
        }
        String action = bundle.getString("action");
        // The resource type is fixed at 16 rather than read from the extras.
        int resType = 16;

        ThemeLog.d(TAG, "action = " + action + " , resType = " + resType);
        // handleIntent() runs on a work thread, so onStartJob() returns true to keep the job open
        // until the delayed task calls jobFinished().
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    VipUseWidgetStartJobService.this.handleIntent(ThemeApp.getInstance(), resType, action);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "onStartJob handleIntent ex", e);
                }
            }
        });
        // After 8000 ms the job is finished without reschedule and the whole process is killed,
        // whether or not the work thread has completed.
        ResTryUseAsyncHandler.postDelay(new Runnable() {
            @Override
            public void run() {
                jobFinished(params, false);
                ThemeLog.d(TAG, "VipUseWidgetStartJobService finish.");
                Process.killProcess(Process.myPid());
            }
        }, 8000);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }
}
