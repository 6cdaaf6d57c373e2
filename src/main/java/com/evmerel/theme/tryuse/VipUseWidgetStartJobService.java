/*
 * Runs a scheduled job whose extras carry an action string: onStartJob reads it and hands it to a
 * worker thread through dispatchIntent, and handleAction routes boot, force-stop and end-of-use
 * actions. Boot and force-stop go through checkVipUseEnd, which compares the stored start and end
 * times to set a timer for the end time or to schedule ResTryUseEndJobService. The end action
 * schedules that job directly and then arranges a check after expiry. A separate delayed task
 * finishes the job after 8000 ms and kills the process, so the work has to complete within that
 * window.
 */
package com.evmerel.theme.tryuse;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.Process;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widgets.VipWidgetUtils;

public class VipUseWidgetStartJobService extends JobService {

    public static final String TAG = "VipUseWidgetStartJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        if(null == params) {
            jobFinished(params, false);
            return false;
        }
        final PersistableBundle extras = params.getExtras();
        if(null == extras) {
            jobFinished(params, false);
            return false;
        }
        final String action = extras.getString("action");
        // The value is fixed rather than read from extras, and the same 16 is used as the job ID
        // when the end job is scheduled.
        final int resType = 16;
        ThemeLog.d(TAG, "action = " + action+ " , resType = " + resType);
        // JobService callbacks run on the main thread, so the work moves to a worker, and its
        // exceptions are logged here rather than rethrown.
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatchIntent(VipUseWidgetStartJobService.this, ThemeApp.getInstance(), resType, action);
                } catch (Exception ex) {
                    ThemeLog.e(TAG, "onStartJob handleIntent ex", ex);
                }
            }
        });
        // Finishing depends on time, not on the worker completing: after 8 s the job is reported
        // done with no reschedule, and the process is terminated, ending any work still running.
        DelayedTaskHelper.postDelay(new Runnable() {
            @Override
            public void run() {
                VipUseWidgetStartJobService.this.jobFinished(params, false);
                ThemeLog.d(TAG, "VipUseWidgetStartJobService finish.");
                Process.killProcess(Process.myPid());
            }
        }, 8000L);
        // True tells the scheduler the job continues in the background until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks for no reschedule when the system stops the job early.
        return false;
    }

    public final void handleAction(Context context, int resType, String action) throws Exception {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if(ThemeUtils.isLiteRunningWhenThemeNotUninstall(context)) {
            ThemeLog.d(TAG, "lite receive broadcast when theme is not uninstall, just exit");
            return;
        }
        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            checkVipUseEnd(context);
        } else if ("vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(action)) {
            checkVipUseEnd(context);
        } else if ("com.evmerel.theme.ACTION_VIP_USE_WIDGET_END".equals(action)) {
            ThemeLog.d(TAG, "ACTION_TRYUSE_WIDGET_END");
            // scheduleVipUseEndJob returns VIP_END on every path, including when scheduling
            // throws, so the next call runs whenever this branch is reached.
            TryUseUtils.TryUseEndType endtype = scheduleVipUseEndJob(context, 16);
            if(endtype == TryUseUtils.TryUseEndType.VIP_END) {
                VipWidgetUtils.setPre50MinCheckAfterExpire(context, resType);
            }
        }
    }

    public static void dispatchIntent(VipUseWidgetStartJobService service, Context context, int resType, String action){
        try {
            // Exceptions from handleAction are rethrown through sneakyThrow, so checked ones
            // escape without a throws clause; the outer throw is never reached because sneakyThrow
            // throws first.
            service.handleAction(context, resType, action);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void checkVipUseEnd(Context context) {
        long widgetStartTime = TryUseRecordStore.getVipUserWigdetStartTime();
        long widgetEndTime = TryUseRecordStore.getVipUseWidgetEndTime();
        // Diff stays 0 when no end time is stored, for example an end time of 0.
        long diff = 0;
        if(widgetEndTime > 0) {
            // An end time 1000 ms in the future gives a diff of -1000 and leads to the timer
            // branch.
            diff= System.currentTimeMillis() - widgetEndTime;
        }
        ThemeLog.v(TAG, "checkVipUseEnd widgetDiff:" + diff + ", widgetStartTime: " + widgetStartTime + " , formatTime(widgetStartTime) = "
                + TryUseUtils.formatTime(widgetStartTime) + ", widgetEndTime:" + widgetEndTime + " , formatTime(widgetEndTime)) =" + TryUseUtils.formatTime(widgetEndTime));

        if(diff <= 0 && (System.currentTimeMillis() >= widgetStartTime)) {// 已开始未结束
            if (diff < 0) {// 启用定时器
                VipWidgetUtils.setWidgetVipUseTimer(context, widgetEndTime);
            } else {
                // A diff of 0 here means the end time is unset or equals the current time, and the
                // timer is set only when both times are stored.
                if(widgetEndTime != 0 && widgetStartTime != 0) {
                    VipWidgetUtils.setWidgetVipUseTimer(context, widgetEndTime);
                }
            }
        } else {// 已结束或未开始
            // Reached when the end time has passed (diff > 0) or when the start time is still in
            // the future.
            scheduleVipUseEndJob(context, 16);
        }
    }

    public final TryUseUtils.TryUseEndType scheduleVipUseEndJob(Context context, int resType) {
        try {
            ThemeLog.d(TAG, "schedulerVipUseEndJobService.");
            JobScheduler jobScheduler = (JobScheduler)context.getSystemService("jobscheduler");
            ComponentName dstC = new ComponentName(context, ResTryUseEndJobService.class);
            // The job ID equals resType, so scheduling again with the same ID replaces a pending
            // job that has that ID.
            JobInfo.Builder builder = new JobInfo.Builder(resType, dstC);
            // setPriority exists only from API level 33.
            if(Build.VERSION.SDK_INT >= 33) {
                builder.setPriority(400);
            }
            // A 5 ms deadline makes the end job run almost immediately.
            builder.setOverrideDeadline(5);
            PersistableBundle pb = new PersistableBundle();
            pb.putInt("resType", resType);
            builder.setExtras(pb);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            ThemeLog.e(TAG, "schedulerTryUseEndJobService ex:" + e.getMessage());
        }
        return TryUseUtils.TryUseEndType.VIP_END;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
