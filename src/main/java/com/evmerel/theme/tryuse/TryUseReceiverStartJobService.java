/*
 * Runs try-use and VIP bookkeeping as a scheduled job. An action, an endNow flag, a package id and
 * a resource type are read from the job extras and handled on a worker thread. A delayed task ends
 * the job and kills the process after 8 seconds, whether or not that work is done. handleIntent
 * dispatches on the action: boot and force-stop run the try-use end check and reschedule the VIP
 * condition check; per-type end actions schedule a ResTryUseEndJobService job and set the next
 * timer; account removal ends VIP use. handleTryUseEnd maps the end-dialog result to a type (theme
 * 1, font 4, unlock 5, clock 7, icons 18).
 */
package com.evmerel.theme.tryuse;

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
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;

import ffpm.FFPMHelper;
import stoprecord.ForceStopRecorder;
import forcestop.ForceStopHandler;
import flags.FeatureFlagReader;

import java.util.ArrayList;
import java.util.Arrays;

public class TryUseReceiverStartJobService extends JobService {

    public static final String logTag = "TryUseReceiverStartJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        // With no params or no extras there is nothing to run, so the job is finished and false
        // reports that no work is pending.
        if (params == null) {
            jobFinished(params, false);
            return false;
        }
        PersistableBundle bundle = params.getExtras();
        if (bundle == null) {
            jobFinished(params, false);
            return false;
        }

        final String action = bundle.getString("action");
        // endNow travels as an int, with 1 meaning true, so a missing key gives false. A missing
        // resType gives 1, the theme type.
        final boolean endNow = bundle.getInt("endNow", 0) == 1;
        final String pkgId = bundle.getString("pkgId");
        final int resType = bundle.getInt("resType", 1);
        // JobService callbacks run on the main thread, so the dispatch is moved to a worker
        // thread.
        ThreadManager.getInstance().postRunnableToWorkThread(() -> handleIntentSafely(action, endNow, pkgId, resType));

        //若检测超过一段时间，还未执行完，则杀进程方式，来结束任务。Kill the process to forcibly terminate the task after a period of time.
        DelayedTaskHelper.postDelay(new Runnable() {
            @Override
            public void run() {
                // This fires after 8000 ms even if handleIntentSafely is still running. Killing
                // the process right after jobFinished cuts off any unfinished work.
                jobFinished(params, false);
                ThemeLog.d(logTag, "TryUseReceiverStartJobService finish.");
                Process.killProcess(Process.myPid());
            }
        }, 8000);
        // Returning true keeps the job active until jobFinished is called from the delayed task.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry a job it stopped.
        return false;
    }

    public final void handleIntent(Context context, String action, boolean endNow, String pkgId, int resType) throws Exception {
        // A null or empty action does nothing.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        ThemeLog.v(logTag, "onReceive action:" + action);
        if (ThemeUtils.isLiteRunningWhenThemeNotUninstall(context)) {
            ThemeLog.d(logTag, "lite receive broadcast when theme is not uninstall, just exit");
            return;
        }
        if (TextUtils.equals(action, "com.vivo.pem.forceres") || TextUtils.equals(action, "com.vivo.pem.setres")) {
            // 密度变化时，切换到动态icon包
            ApplyThemeHelper.installDynamicIconForDensityChange(context);
            return;
        }

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // 1 is the "not yet set" default, so the first boot stores the current time and later
            // boots keep that first value.
            if (SharedPrefUtils.getLongSPValue("startup_time",1) == 1) {
                SharedPrefUtils.putLongSPValue("startup_time", System.currentTimeMillis());
            }
            handleTryUseEnd(context, false);
            ThemeUtils.setValueThirdIcon();
            InnerItzLoader.checkVivoFontSettings();
            ForceStopHandler.handleForceStop(context);
            PelmeTecScheduler.scheduleNextVipConditionCheck(context, true);
            // The permission change is posted to another thread so that the boot handling returns
            // at once.
            ThreadManager.getInstance().postRunnable(()-> TryUseReceiverStartJobService.chmodDataTheme());
            return;
        }

        if ("vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(action)) {
            // On lite builds a force stop skips the try-use end check, but it still records the
            // force stop and reschedules the VIP check.
            if (!CommonUtils2.getInstance().isLite())
                handleTryUseEnd(context, false);

            ForceStopRecorder.handleForceStop();
            ForceStopHandler.handleForceStop(context);
            PelmeTecScheduler.scheduleNextVipConditionCheck(context, true);
            return;
        }

        if ("com.evmerel.theme.ACTION_TRYUSE_IFNEEDED".equals(action)) {
            handleTryUseEnd(context, endNow);
            return;
        }

        if ("com.evmerel.theme.ACTION_TRYUSE_FONT_END".equals(action)
                || "com.evmerel.theme.ACTION_TRYUSE_THEME_END".equals(action)
                || "com.evmerel.theme.ACTION_TRYUSE_UNLOCK_END".equals(action)
                || "com.evmerel.theme.ACTION_TRYUSE_CLOCK_END".equals(action)
                || "com.evmerel.theme.ACTION_TRYUSE_ICONS_END".equals(action)) {
            // Only if the ended package is still the one in use for this type is an end job
            // scheduled.
            String curUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            ThemeLog.v(logTag, "onHandleIntent pkgId:" + pkgId + ", curUseId:" + curUseId + ", resType:" + resType);
            if (TextUtils.equals(pkgId, curUseId)) {
                // A VIP_RETAIN result matches neither branch below, so only the end job, if one
                // was scheduled, takes effect.
                TryUseUtils.TryUseEndType endType = scheduleTryUseEndJob(context, resType, false);
                ThemeItem item = ResDbUtils.queryThemeItemByPkgId(context, resType, curUseId);
                if (item != null) {
                    // 若是试用结束定时器触发，则设置下个定时周期；若是会员续费了试用变成了会员，则设置下次试用结束时的会员检测；否则只负责终止试用，不再做其它事情。
                    if (ThemeUtils.isTryuseRes(item.getRight())) {
                        if (endType == TryUseUtils.TryUseEndType.COMMON_TRY_END)
                            TryUseUtils.setTryUseTimerInterval(context, pkgId, resType);
                        else if (endType == TryUseUtils.TryUseEndType.VIP_END)
                            TryUseUtils.setVipRetainCheck24HoursAfterExpire(context, pkgId, resType);
                    }
                } else {
                    ThemeLog.d(logTag, "query item from db is null.");
                    // Unlike sendRelaunchBroadcast, this intent carries no resType and no target
                    // component.
                    context.sendBroadcast(new Intent("com.evmerel.theme.ACTION_RELAUNCH"));
                }
            } else {
                // Of the mismatched cases, only the clock type (7) is cleaned up, by removing its
                // last resource files on a background thread.
                if(7 == resType){
                    ThemeLog.d(logTag, "handleIntent , pkgId not equals curUseId");
                    ThreadManager.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            FeatureFlagReader.v(pkgId);
                            ApplyThemeHelper.getInstance().removeLastResFiles(7);
                        }
                    });
                }
            }
            return;
        }

        if ("com.evmerel.account.action.ACCOUNT_REMOVED".equals(action)) {
            // 表示用户退出了账号，需要结束vip试用
            ThemeLog.d(logTag, "account logout");
            TryUseUtils.showVipUseEndDialogIfNeed(context, false, true);
            return;
        }
    }

    public final void handleIntentSafely(String action, boolean endNow, String pkgId, int resType) {
        try {
            // The application context is used instead of the service. Any exception is logged here
            // so it does not escape the worker runnable.
            handleIntent(ThemeApp.getInstance(), action, endNow, pkgId, resType);
        } catch (Exception e) {
            ThemeLog.e(logTag, "onStartJob handleIntent ex", e);
        }
    }

    public static void chmodDataTheme() {
        ThemeUtils.chmodDataTheme();
    }

    /**
     * The job id is the resource type, so scheduling the same type again replaces its pending job.
     * setPriority exists only from API 33, and the 5 ms override deadline lets the job start
     * almost at once. If an exception is thrown, it is logged and the type chosen so far is
     * returned, possibly without a job scheduled.
     */
    public final TryUseUtils.TryUseEndType scheduleTryUseEndJob(Context context, int resType, boolean endNow) {
        TryUseUtils.TryUseEndType endType = TryUseUtils.TryUseEndType.COMMON_TRY_END;
        try {
            ThemeLog.d(logTag, "schedulerTryUseEndJobService.");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(context, ResTryUseEndJobService.class);
            JobInfo.Builder jobBuilder = new JobInfo.Builder(resType, componentName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                jobBuilder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            jobBuilder.setOverrideDeadline(5);
            PersistableBundle bundle = new PersistableBundle();
            // If resType is among the VIP-use types, the end is a VIP end. For example, with the
            // server end time at 10:00 and the time now 20:00 the same day, 10 h is under 24 h, so
            // VIP_END is returned and no job is scheduled. At 11:00 the next day, 25 h have
            // passed, so the job is scheduled with the whole type array in its extras.
            int[] vipUseTypes = TryUseUtils.checkVipUseResTypeCondition(context, true);
            boolean endForVip = false;
            ThemeLog.d(logTag, "end type is " + resType + ", and vipUseTypes:" + Arrays.toString(vipUseTypes));
            for (int vipUseType : vipUseTypes) {
                if (vipUseType == resType) {
                    bundle.putIntArray("vip_use_condition", vipUseTypes);
                    endForVip = true;
                    endType = TryUseUtils.TryUseEndType.VIP_END;
                    long tryUseEndTime = TryUseUtils.getServerVipUseResEndTime(resType);
                    if (System.currentTimeMillis() - tryUseEndTime < 24 * 60 * 60 * 1000L) {
                        ThemeLog.d(logTag, "end time is " + tryUseEndTime + ",not over 24 hours,just exit.");
                        return endType;
                    }
                    break;
                }
            }
            // For a non-VIP end, a non-empty current try-use id equal to the retained id means VIP
            // retention: VIP_RETAIN is returned and no job is scheduled.
            if (!endForVip) {
                // 当前试用id与会员留存id相同时，直接退出
                String vipRetaindId = TryUseUtils.getVipRetainedId(resType);
                String curTryUseId = TryUseUtils.getTryUseId(context, resType);
                if (!TextUtils.isEmpty(curTryUseId) && TextUtils.equals(vipRetaindId, curTryUseId)) {
                    ThemeLog.d(logTag, "curTryUse id : " + curTryUseId + ", and vipRetainId: " + vipRetaindId + ",just exit.");
                    return TryUseUtils.TryUseEndType.VIP_RETAIN;
                }
            }

            bundle.putInt("resType", resType);
            bundle.putInt("endNow", endNow ? 1 :0);
            jobBuilder.setExtras(bundle);
            jobScheduler.schedule(jobBuilder.build());
        } catch (Exception e) {
            ThemeLog.e(logTag, "schedulerTryUseEndJobService ex:" + e.getMessage());
        }

        return endType;
    }

    /**
     * Maps the end result to a resource type. Any other result leaves -1, and nothing is reported.
     * For HAVE_TRYUSE each later check overrides the earlier ones, so the order of precedence is
     * icons 18, unlock 5, clock 7, theme 1, then font 4. For example, with both font and clock
     * time left, 7 is reported.
     */
    public static void reportRemainedOnLite(TryUseEndResult type, Context context) {
        int resType = -1;
        if (type == TryUseEndResult.THEME_END) {
            resType = 1;
        } else if (type == TryUseEndResult.FONT_END) {
            resType = 4;
        } else if (type == TryUseEndResult.UNLOCK_END) {
            resType = 5;
        } else if (type == TryUseEndResult.CLOCK_END) {
            resType = 7;
        } else if (type == TryUseEndResult.ICONS_END) {
            resType = 18;
        } else if (type == TryUseEndResult.HAVE_TRYUSE) {
            resType = TryUseUtils.getFontLast() > 0 ? 4 : -1;
            resType = TryUseUtils.getThemeLast() > 0 ? 1 : resType;
            resType = TryUseUtils.getClockLast() > 0 ? 7 : resType;
            resType = TryUseUtils.getUnlockLast() > 0 ? 5 : resType;
            resType = TryUseUtils.getIconsLast() > 0? 18 : resType;
        }

        if (resType != -1) {
            // A report is made only on a lite build when the main theme package is not installed.
            // It carries the type, the result name and that type's local scan status flag, which
            // defaults to false.
            if (CommonUtils2.getInstance().isLite() && !PackageInstallUtils.isAppInstalled(context, "com.evmerel.theme")) {
                ArrayList<String> ptData = new ArrayList<>();
                ptData.add(String.valueOf(resType));
                ptData.add(String.valueOf(type));
                ptData.add(String.valueOf(PreferenceUtils.getBooleanValue("local_res_scan_status"
                        ,String.valueOf(resType), false)));
                FFPMHelper.getInstance().reportFFPMData("10003_50", 5, 0 ,ptData);
            }
        }
    }

    public void reportResTryUseRemainedOnLiteIfNeed(Context context, TryUseEndResult type) {
        // The report is run off the calling thread.
        ThreadManager.getInstance().postRunnable(()->reportRemainedOnLite(type, context));
    }

    public final void handleTryUseEnd(Context context, boolean endNow) {
        // The end dialog's result picks a single type for scheduling. For HAVE_TRYUSE, by
        // contrast, a relaunch broadcast is sent for every type that has try-use time left.
        TryUseEndResult type = TryUseUtils.showTryUseEndDialog(context);
        if (type == TryUseEndResult.THEME_END) {
            scheduleTryUseEndJob(context, 1, endNow);
        } else if (type == TryUseEndResult.FONT_END) {
            scheduleTryUseEndJob(context, 4, endNow);
        } else if (type == TryUseEndResult.UNLOCK_END) {
            scheduleTryUseEndJob(context, 5, endNow);
        } else if (type == TryUseEndResult.CLOCK_END) {
            scheduleTryUseEndJob(context, 7, endNow);
        } else if (type == TryUseEndResult.ICONS_END) {
            scheduleTryUseEndJob(context, 18, endNow);
        } else if (type == TryUseEndResult.HAVE_TRYUSE) {
            if (TryUseUtils.getFontLast() > 0) {
                sendRelaunchBroadcast(context, 4);
            }
            if (TryUseUtils.getThemeLast() > 0) {
                sendRelaunchBroadcast(context, 1);
            }
            if (TryUseUtils.getClockLast() > 0) {
                sendRelaunchBroadcast(context, 7);
            }
            if (TryUseUtils.getUnlockLast() > 0) {
                sendRelaunchBroadcast(context, 5);
            }
            if (TryUseUtils.getIconsLast() > 0) {
                sendRelaunchBroadcast(context, 18);
            }
        }
        // Runs for every result. Results that map to no type make the report do nothing.
        reportResTryUseRemainedOnLiteIfNeed(context, type);
    }

    public final void sendRelaunchBroadcast(Context context, int resType) {
        Intent intent = new Intent("com.evmerel.theme.ACTION_RELAUNCH");
        intent.putExtra("resType", resType);
        // The explicit component and package deliver the relaunch only to this app's
        // ThemeApplyEndReceiver, with the type in the resType extra.
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.evmerel.theme.theme.ThemeApplyEndReceiver"));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
