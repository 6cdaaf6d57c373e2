/*
 * Runs as a scheduled job that reads a broadcast action from its extras and turns it into try-use
 * and widget VIP-use end handling on worker threads. onStartJob reads the action, endNow, pkgId
 * and resType from the extras. It posts handleIntent and handleWidgetIntent as two separate worker
 * tasks, and arms a main-handler timer that finishes the job after five seconds and kills the
 * process three seconds after that. The handlers decide per resource type whether a trial or VIP
 * period is over. If it is, they schedule ResTryUseEndJobService with the type as job id.
 * Otherwise they arm timers or broadcast a relaunch to the end receiver. Try-use end results are
 * also reported from a background task.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.CommonUtils2;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;


import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseEndResult;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import app.account.BusinessAbilityHelper;
import app.resupdate.ResAutoUpdateUtils;
import ffpm.FFPMHelper;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The job stays active after onStartJob returns true, until the delayed jobFinished runs. The
 * process is then killed, so static state such as TAG lasts only for one run.
 */
public class TryUseReceiverStartJobService extends JobService {
    /** The job id that ResTryUseReceiver schedules this service with. */
    public static final int JOB_ID = 0;
    /**
     * Static and non-final because onStartJob appends the instance hash code to it, and every log
     * call in the class reads it.
     */
    private static String TAG = TryUseReceiverStartJobService.class.getSimpleName();

    /**
     * Convenience overload without the network check; this is the form checkTryUseEnd uses.
     */
    private TryUseUtils.TryUseEndType schedulerTryUseEndJobService(Context context, int resType, boolean endNow) {
        return schedulerTryUseEndJobService(context, resType, endNow, false);
    }

    /**
     * Returns VIP_END when the type is in the VIP-use list and its VIP end time is less than 24
     * hours old. Returns VIP_RETAIN when the current try-use id is the VIP-retained id. In both
     * cases nothing is scheduled. In every other case, including an exception, it schedules the
     * end job and returns COMMON_TRY_END.
     */
    private TryUseUtils.TryUseEndType schedulerTryUseEndJobService(Context context, int resType, boolean endNow, boolean needNetWorkCheck) {
        TryUseUtils.TryUseEndType retType = TryUseUtils.TryUseEndType.COMMON_TRY_END;
        try {
            ThemeLog.nofe(TAG, "schedulerTryUseEndJobService.");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(context, ResTryUseEndJobService.class);

            // The job id is the resource type itself. Scheduling again with the same id replaces a
            // pending job of that id, so each type has at most one pending end job. Id 16 is
            // shared with the widget path.
            JobInfo.Builder builder = new JobInfo.Builder(resType, componentName);
            if(Build.VERSION.SDK_INT >= 33) {
                builder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            // An override deadline of 5 ms makes the scheduler run the end job almost at once,
            // whatever other constraints apply.
            builder.setOverrideDeadline(5);//设置延迟执行时间
            PersistableBundle bundle = new PersistableBundle();
            // The array lists the types that currently meet the VIP-use condition. The loop only
            // checks whether resType is among them.
            int[] vipUseCondition = TryUseUtils.checkVipUseResTypeCondition(context, true);
            ThemeLog.nofi(TAG, "end type is " + resType + ", and vipUseTypes:" + Arrays.toString(vipUseCondition));
            boolean matched = false;
            for(int vipUse: vipUseCondition) {
                if(vipUse != resType) {
                    continue;
                }

                matched = true;
                bundle.putIntArray("vip_use_condition", vipUseCondition);

                // 判断大会员专属保留时间是否已经过了24小时
                long endTime = TryUseUtils.getServerVipUseResEndTime(resType);
                // Example: an end time ten hours ago gives a difference of 36,000,000 ms. That is
                // below 86,400,000 (24 hours), so the method returns VIP_END without scheduling
                // anything.
                if(System.currentTimeMillis() - endTime < 86400000L) {
                    ThemeLog.nofi(TAG, "end time is " + endTime + ",not over 24 hours,just exit.");
                    return TryUseUtils.TryUseEndType.VIP_END;
                }
                // A matched type whose VIP end is at least 24 hours old stops the search and falls
                // through to scheduling, carrying vip_use_condition in the extras.
                break;
            }
            // The retained-id check runs only for types not in the VIP-use list.
            if(!matched) {
                // 当前试用的id是大会员专属保留的id时直接退出
                String vipRetainId = TryUseUtils.getVipRetainedId(resType);
                // 获取当前试用的id
                String curtryUseId = TryUseUtils.getTryUseId(context, resType);
                // An empty current id never counts as retained, so a type with no active trial
                // still gets its end job scheduled.
                if(!TextUtils.isEmpty(curtryUseId) && TextUtils.equals(vipRetainId, curtryUseId)) {
                    ThemeLog.nofi(TAG, "curTryUse id : " + curtryUseId
                            + ", and vipRetainId: " + vipRetainId + ",just exit.");
                    return TryUseUtils.TryUseEndType.VIP_RETAIN;
                }
            }

            // The booleans are stored as 0/1 ints. onStartJob reads endNow back the same way,
            // comparing it with 1.
            bundle.putInt("resType", resType);
            bundle.putInt("endNow", endNow ? 1 : 0);
            bundle.putInt("needNetWorkCheck", needNetWorkCheck ? 1 : 0);
            builder.setExtras(bundle);
            jobScheduler.schedule(builder.build());
        }catch (Exception e){
            ThemeLog.nofe(TAG, "schedulerTryUseEndJobService ex:" + e.getMessage());
        }
        return retType;
    }

    /**
     * Setting both an explicit component and the app's own package limits delivery to this app's
     * end receiver. The type goes in the resType extra.
     */
    private void CallEndReceiver(Context context, int resType) {
        Intent intent = new Intent("com.evmerel.theme.ACTION_RELAUNCH");
        intent.putExtra("resType", resType);
        intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.theme.ThemeApplyEndReceiver"));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Appends this instance's hash code to the shared static tag, so that later log lines in
        // this run carry it.
        TAG += "-" + hashCode();
        // With no parameters there are no extras to read, so the job is finished without
        // rescheduling and reported as having no work.
        if(params == null) {
            ThemeLog.nofe(TAG, "onStartJob params is null");
            jobFinished(params, false);
            return false;
        }

        PersistableBundle bundle = params.getExtras();
        // A job without extras has no action to dispatch, so it ends here the same way.
        if(bundle == null){
            ThemeLog.nofe(TAG, "onStartJob bundle is null");
            jobFinished(params, false);
            return false;
        }

        ThemeLog.nofe(TAG, "onStartJob start");
        // On the main handler: the job is finished five seconds after start, and the process is
        // killed three seconds later, eight seconds after start. Work still running on the worker
        // threads by then is cut off.
        ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jobFinished(params, false);
                ThemeLog.nofe(TAG, "job finish.");

                ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThemeLog.nofe(TAG, "kill process");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 3000);
            }
        }, 5 * 1000); // job 运行5s 执行job-finished

        // Missing extras fall back to null action, endNow false and resType 1. A null or empty
        // action makes both handlers return without doing anything.
        String action = bundle.getString("action");
        boolean endNow = bundle.getInt("endNow", 0) == 1;
        String pkgId = bundle.getString("pkgId");
        int resType = bundle.getInt("resType", 1);
        // The normal and the widget handling are posted as separate tasks, each with its own
        // exception handling, so an exception in one does not stop the other.
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                dispatchIntent(TryUseReceiverStartJobService.this, action, endNow, pkgId, resType);
            }
        });

        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                dispatchWidgetIntent(TryUseReceiverStartJobService.this, action);
            }
        });

        ThemeLog.nofe(TAG, "onStartJob end. action=" + action + ", endNow=" + endNow
                + ", pkgId=" + pkgId + ", resType=" + resType);
        // Returning true tells the scheduler that work continues after this method. The delayed
        // jobFinished above ends it.
        return true;
    }

    /**
     * Static, but it takes the service instance to reach its private methods. The widget handling
     * always uses type code 16.
     */
    public static void dispatchWidgetIntent(TryUseReceiverStartJobService context, String action) {
        if(context.isNeedHandleWidgetIntent(action)) {
            try {
                context.handleWidgetIntent(ThemeApp.getInstance(),
                        16, action);
            }catch (Exception e) {
                ThemeLog.nofe(TAG, "onStartJob handleWidgetIntent ex", e);
            }
        }
    }

    /**
     * Passes the application context, not the service, into handleIntent. Any exception is logged
     * so the worker thread keeps running.
     */
    public static void dispatchIntent(TryUseReceiverStartJobService context, String action,
                                      boolean endNow, String pkgId, int resType) {
        try {
            context.handleIntent(ThemeApp.getInstance(), action, endNow, pkgId, resType);
        }catch (Exception e) {
            ThemeLog.nofe(TAG, "onStartJob handleIntent ex", e);
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        ThemeLog.nofe(TAG, "onStopJob");
        return false;
    }

    /**
     * Asks TryUseUtils which trial, if any, has ended and maps that result to its type code. The
     * codes are THEME 1, FONT 4, UNLOCK 5, CLOCK 7, ICONS 18 and CONTROL_CENTER 20, and the
     * matching end job is scheduled. HAVE_TRYUSE instead broadcasts a relaunch for each type that
     * still has time left. Every result, including one matching no branch, is then passed to the
     * background report.
     */
    private void checkTryUseEnd(Context context, boolean endNow) {
        TryUseEndResult result = TryUseUtils.showTryUseEndDialog(context);
        if(result == TryUseEndResult.THEME_END) {
            schedulerTryUseEndJobService(context, 1, endNow);
        } else if(result == TryUseEndResult.FONT_END) {
            schedulerTryUseEndJobService(context, 4, endNow);
        }else if(result == TryUseEndResult.UNLOCK_END) {
            schedulerTryUseEndJobService(context, 5, endNow);
        }else if(result == TryUseEndResult.CLOCK_END){
            // 时钟
            schedulerTryUseEndJobService(context, 7, endNow);
        } else if(result == TryUseEndResult.ICONS_END) {
            // 图标
            schedulerTryUseEndJobService(context, 18, endNow);
        } else if(result == TryUseEndResult.CONTROL_CENTER_END) {
            // 控制中心
            schedulerTryUseEndJobService(context, 20, endNow);
        } else if(result == TryUseEndResult.HAVE_TRYUSE){
            // Unlike reportTryUseRemained, which keeps a single type, these checks are
            // independent. Every type with time left gets its own broadcast, so several may be
            // sent in one pass.
            if(TryUseUtils.getFontLast() > 0) {
                CallEndReceiver(context, 4);
            }

            if(TryUseUtils.getThemeLast() > 0) {
                CallEndReceiver(context, 1);
            }

            // 时钟试用
            if(TryUseUtils.getClockLast() > 0) {
                CallEndReceiver(context, 7);
            }

            if(TryUseUtils.getUnlockLast() > 0) {
                CallEndReceiver(context, 5);
            }

            if(TryUseUtils.getIconsLast() > 0) {
                CallEndReceiver(context, 18);
            }

            if(TryUseUtils.getControlCenterLast() > 0) {
                CallEndReceiver(context, 20);
            }
        }

        reportResTryUseRemainedOnLiteIfNeed(context, result);
    }

    /**
     * Schedules the widget end job when the VIP-use end time has passed or the clock is before the
     * start time. Otherwise it arms a timer at the end time. Example: an end time 1,000 ms ago
     * gives widgetDiff 1000, which is above 0, so the job is scheduled. An end time one hour ahead
     * gives -3,600,000, so the timer is set.
     */
    private void checkWidgetVipUseEnd(Context context) {
        long widgetStartTime = JsonUtils.getVipUserWigdetStartTime();
        long widgetEndTime = JsonUtils.getVipUseWidgetEndTime();
        long widgetDiff = 0L;
        // widgetDiff stays 0 when no end time is stored (0 or negative), which leads to the
        // guarded branch below.
        if(widgetEndTime > 0) {
            widgetDiff = System.currentTimeMillis() - widgetEndTime;
        }
        ThemeLog.nof(TAG, "checkVipUseEnd widgetDiff:" + widgetDiff
                + ", widgetStartTime: " + widgetStartTime
                + " , formatTime(widgetStartTime) = " + TryUseUtils.formatTime(widgetStartTime)
                + ", widgetEndTime:" + widgetEndTime
                + " , formatTime(widgetEndTime)) =" + TryUseUtils.formatTime(widgetEndTime));
        if(widgetDiff > 0 || System.currentTimeMillis() < widgetStartTime) {
            schedulerWidgetVipUseEndJobService(context, 16);
        }else {
            if(widgetDiff < 0) {
                BusinessAbilityHelper.setWidgetVipUseTimer(context, widgetEndTime);
            }else {
                // 防止意外
                if((widgetEndTime != 0) && (widgetStartTime != 0)) {
                    BusinessAbilityHelper.setWidgetVipUseTimer(context, widgetEndTime);
                }
            }
        }
    }

    /**
     * 处理广播 action
     */
    private void handleIntent(Context context, String action, boolean endNow, String pkgId, int resType) {
        // The do/while(false) lets each guard break straight to the end of the method. The body
        // runs exactly once.
        do{
            if (TextUtils.isEmpty(action)) {
                break;
            }

            ThemeLog.nofi(TAG, "onReceive action:" + action);
            // Checked before any action is handled, so in this state no branch below runs.
            if (ThemeUtils.isLiteRunningWhenThemeNotUninstall(context)) {
                ThemeLog.nof(TAG, "lite receive broadcast when theme is not uninstall, just exit");
                break;
            }
            if (TextUtils.equals(action, "com.vivo.pem.setres") || TextUtils.equals(action, "com.vivo.pem.forceres")) {
                ApplyThemeHelper.installDynamicIconForDensityChange(context);
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // 1 is the default returned when nothing is stored yet. It marks the first boot,
                // and only then is the current time recorded; later boots keep the first value.
                long startTime = SharedPrefUtils.getLongSPValue("startup_time", 1);
                if (startTime == 1) { // 默认为1，首次启动时记录启动时间
                    SharedPrefUtils.putLongSPValue("startup_time", System.currentTimeMillis());
                }
                checkTryUseEnd(context, false);
                ThemeUtils.setValueThirdIcon();
                InnerItzLoader.checkVivoFontSettings();

                ResAutoUpdateUtils.handleForceStop(context);

                // 非海外版本，调度 vip 条件检查
                if(!DeviceTypeUtils.isOverseas()) {
                    VipPollingUtil.scheduleNextVipConditionCheck(context, true);
                }
                // The permission change runs as its own posted task, apart from the rest of the
                // boot handling.
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        chmodThemeData();
                    }
                });
            } else if ("vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(action)) {
                // On the lite build a force stop skips the try-use check, but still runs the
                // force-stop handlers and VIP scheduling below.
                if (!CommonUtils2.getInstance().isLite()) {
                    checkTryUseEnd(context, false);
                }

                BusinessAbilityHelper.handleForceStop();
                ResAutoUpdateUtils.handleForceStop(context);

                // 非海外版本，调度 vip 条件检查
                if(!DeviceTypeUtils.isOverseas()) {
                    VipPollingUtil.scheduleNextVipConditionCheck(context, true);
                }

                // On overseas builds both flags are cleared after a force stop.
                if(DeviceTypeUtils.isOverseas()) {
                    ThemeUtils.READ_BASIC_CONFIG_INFO = false;
                    ThemeUtils.INIT_CLOUD_MESH_ALGO_VERSION = false;
                }
            } else if ("com.evmerel.theme.ACTION_TRYUSE_IFNEEDED".equals(action)) {
                checkTryUseEnd(context, endNow);
            }  else if ("com.evmerel.theme.ACTION_TRYUSE_FONT_END".equals(action) || "com.evmerel.theme.ACTION_TRYUSE_THEME_END".equals(action)
                    || "com.evmerel.theme.ACTION_TRYUSE_UNLOCK_END".equals(action) || "com.evmerel.theme.ACTION_TRYUSE_CLOCK_END".equals(action)
                    || "com.evmerel.theme.ACTION_TRYUSE_ICONS_END".equals(action) || "com.evmerel.theme.ACTION_TRYUSE_CONTROL_CENTER_END".endsWith(action)) {
                // Only an end broadcast for the resource currently in use schedules an end job. A
                // stale broadcast for another package does nothing, except for clocks below.
                String curUseId = ThemeUtils.getCurrentUseId(resType, true, true);
                ThemeLog.nof(TAG, "onHandleIntent pkgId:" + pkgId + ", curUseId:" + curUseId + ", resType:" + resType);
                if (TextUtils.equals(pkgId, curUseId)) {
                    // This is the only caller that asks for the network check in the end job.
                    TryUseUtils.TryUseEndType endType = schedulerTryUseEndJobService(context, resType, false, true);
                    final ThemeItem itemLocal = ResDbUtils.queryThemeItemByPkgId(context, resType, curUseId);
                    if (itemLocal != null) {
                        // 试用资源设置试用结束的时间间隔
                        if (ThemeUtils.isTryuseRes(itemLocal.getRight())) {
                            if (endType == TryUseUtils.TryUseEndType.COMMON_TRY_END) {
                                ThemeLog.nofi(TAG, "try use end set interval, pkgId=" + pkgId);
                                TryUseUtils.setTryUseTimerInterval(context, pkgId, resType);
                            } else if (endType == TryUseUtils.TryUseEndType.VIP_END) {
                                // 大会员结束，设置过期 24 小时后的保留检查
                                ThemeLog.nofi(TAG, "vip end set interval, pkgId=" + pkgId);
                                TryUseUtils.setVipRetainCheck24HoursAfterExpire(context, pkgId, resType);
                            }
                        }
                    } else {
                        ThemeLog.nof(TAG, "query item from db is null.");
                        // Without a local record no interval can be set, so the type's relaunch
                        // goes to the end receiver instead.
                        CallEndReceiver(context, resType);
                    }
                } else if (resType == 7) {
                    ThemeLog.nof(TAG, "handleIntent , pkgId not equals curUseId");
                    ThreadManager.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            PrefsUtils.requestClockTryuseEndNotify(pkgId);
                            ApplyThemeHelper.getInstance().removeLastResFiles(7);
                        }
                    });
                }
            } else if ("com.evmerel.account.action.ACCOUNT_REMOVED".equals(action)) {
                ThemeLog.nof(TAG, "account logout");
                TryUseUtils.showVipUseEndDialogIfNeed(context, false, true);
            }
        } while (false);
    }

    /**
     * resType is always 16 from dispatchWidgetIntent. Boot and force stop both re-evaluate the
     * widget VIP end times. The dedicated end action schedules the end job directly.
     */
    private void handleWidgetIntent(Context context, int resType, String action) {
        if (!TextUtils.isEmpty(action)) {
            if (ThemeUtils.isLiteRunningWhenThemeNotUninstall(context)) {
                ThemeLog.nof(TAG, "lite receive broadcast when theme is not uninstall," +
                        " just exit");
                return;
            }

            ThemeLog.nofi(TAG, "handleWidgetIntent start");
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                checkWidgetVipUseEnd(context);
            } else if ("vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(action)) {
                checkWidgetVipUseEnd(context);
            } else if ("com.evmerel.theme.ACTION_VIP_USE_WIDGET_END".equals(action)) {// Widget 大会员专属结束
                ThemeLog.nof(TAG, "ACTION_TRYUSE_WIDGET_END");
                // schedulerWidgetVipUseEndJobService always returns VIP_END, so the 50-minute
                // check is always set after this action.
                TryUseUtils.TryUseEndType endType = schedulerWidgetVipUseEndJobService(context, 16);
                if(endType == TryUseUtils.TryUseEndType.VIP_END) {
                    BusinessAbilityHelper.setPre50MinCheckAfterExpire(context, resType);
                }
            }
        }
    }

    /**
     * Both conditions must hold: the widget is supported, and the action is one of the three that
     * handleWidgetIntent handles.
     */
    private boolean isNeedHandleWidgetIntent(String action) {
        boolean isSupportWidget = CommonUtils2.getInstance().isSupportWidget();
        ThemeLog.nofi(TAG, "isSupportWidget = " + isSupportWidget);
        if(!isSupportWidget) {
            return false;
        }

        return ((Intent.ACTION_BOOT_COMPLETED.equals(action))
                || ("vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(action))
                || ("com.evmerel.theme.ACTION_VIP_USE_WIDGET_END".equals(action)));
    }

    /**
     * Same scheduling as the try-use path, but with no VIP or retention checks and only resType in
     * the extras. It returns VIP_END even if scheduling throws.
     */
    private TryUseUtils.TryUseEndType schedulerWidgetVipUseEndJobService(Context context, int resType) {
        try {
            ThemeLog.nof(TAG, "schedulerWidgetVipUseEndJobService.");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(context, ResTryUseEndJobService.class);

            JobInfo.Builder builder = new JobInfo.Builder(resType, componentName);
            if(Build.VERSION.SDK_INT >= 33) {
                builder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            builder.setOverrideDeadline(5);
            PersistableBundle bundle = new PersistableBundle();
            bundle.putInt("resType", resType);
            builder.setExtras(bundle);
            jobScheduler.schedule(builder.build());
        }catch (Exception e){
            ThemeLog.nofe(TAG, "schedulerWidgetVipUseEndJobService ex:" + e.getMessage());
        }
        return TryUseUtils.TryUseEndType.VIP_END;
    }

    /**
     * HAVE_TRYUSE picks the last type with time left, so the priority is control center over
     * icons, unlock, clock, theme, then font. The report is sent only on lite when com.evmerel.theme
     * is not installed. It carries type, result and the local scan status.
     */
    public static void reportTryUseRemained(TryUseEndResult result, Context context) {
        // -1 marks a result that maps to no type. Such results are never reported.
        int resType = -1;
        if (result == TryUseEndResult.THEME_END) {
            resType = 1;
        } else if (result == TryUseEndResult.FONT_END) {
            resType = 4;
        }  else if (result == TryUseEndResult.UNLOCK_END) {
            resType = 5;
        }  else if (result == TryUseEndResult.CLOCK_END) {
            resType = 7;
        } else if(result == TryUseEndResult.ICONS_END) {
            resType = 18;
        } else if(result == TryUseEndResult.CONTROL_CENTER_END) {
            resType = 20;
        } else if(result == TryUseEndResult.HAVE_TRYUSE) {
            // 后面的类型优先
            if (TryUseUtils.getFontLast() > 0) {
                resType = 4;
            }
            if (TryUseUtils.getThemeLast() > 0) {
                resType = 1;
            }
            if (TryUseUtils.getClockLast() > 0) {
                resType = 7;
            }
            if(TryUseUtils.getUnlockLast() > 0) {
                resType = 5;
            }
            if(TryUseUtils.getIconsLast() > 0) {
                resType = 18;
            }
            if(TryUseUtils.getControlCenterLast() > 0) {
                resType = 20;
            }
        }

        if (resType != -1 && CommonUtils2.getInstance().isLite() && !PackageInstallUtils.isAppInstalled(context, "com.evmerel.theme")) {
            ArrayList<String> reportMap = new ArrayList<>();
            reportMap.add(String.valueOf(resType));
            reportMap.add(String.valueOf(result));
            // The third field is the stored local scan status for this type, read by the type code
            // as a string key and false when absent.
            boolean isScanResEnd = MmkvUtils.getBooleanValue("local_res_scan_status", String.valueOf(resType), false);
            reportMap.add(String.valueOf(isScanResEnd));
            // The report holds three strings in order: type code, result name and scan status.
            FFPMHelper.getInstance().reportFFPMData("10003_50", 5, 0, reportMap);
        }
    }

    /**
     * 设置权限
     */
    public static void chmodThemeData() {
        ThemeUtils.chmodDataTheme();
    }

    /**
     * Posts the report as a background task, so the caller does not wait for the lookups and the
     * report call.
     */
    public void reportResTryUseRemainedOnLiteIfNeed(final Context context, final TryUseEndResult result) {
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                reportTryUseRemained(result, context);
            }
        });
    }
}
