/*
 * Manages timed VIP use of widgets and the effect engine package they depend on. Marking a VIP use
 * cancels any pending end alarm and clears the stored window. It then schedules an exact broadcast
 * to ResTryUseReceiver at a computed end time and stores the start and end times through
 * JsonUtils. The PendingIntent lives in the static vipUseEndIntent so later schedules and cancels
 * can remove the earlier alarm. Other methods read the installed engine version, decide whether an
 * online engine install is needed, and run the install or VIP-end work on an io thread with
 * results on the main thread.
 */
package com.evmerel.theme.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.ResTryUseReceiver;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import io.reactivex.BackpressureStrategy;

import app.tasks.InstallEffectEngineTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class WidgetWorkHelper{


    // A cancel clears both the start and the end time.
    public static void updateVipUseWidgetTime(long endTime, boolean cancel) {
        long vipStartTime = 0;
        long vipUseEndTime = 0;
        if (!cancel) {
            vipUseEndTime = endTime;
            vipStartTime = System.currentTimeMillis();
        }

        // The second log line repeats the same values as formatted times.
        JsonUtils.setVipWidgetUseTime(vipStartTime, vipUseEndTime);
        com.evmerel.theme.utils.ThemeLog.v("WidgetWorkHelper", "markVipUseWidgetTime: cancel: " + cancel + ", resType:" + 16 + ",vipStartTime:" + vipStartTime + ",vipUseEndTime:" + vipUseEndTime);
        com.evmerel.theme.utils.ThemeLog.v("WidgetWorkHelper", "markVipUseWidgetTime: cancel: " + cancel + ", resType:" + 16 + ",vipStartTime format=" + TryUseUtils.formatTime(vipStartTime) + ",vipUseEndTime format=" + TryUseUtils.formatTime(vipUseEndTime));
    }

    public static void scheduleTryUseEndAlarm(Context context, long triggerTime, boolean needMarkTryUseTime) {
        // Without exact-alarm permission nothing is scheduled and the stored window is not marked.
        if (ThemeUtils.canScheduleExactAlarms(context)) {
            com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "AlarmManager  time is " + triggerTime + " , formatTime is " + TryUseUtils.formatTime(triggerTime) + " needMarkTyrUseTime = " + needMarkTryUseTime);
            AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
            Intent intent = new Intent("com.evmerel.theme.ACTION_VIP_USE_WIDGET_END");
            intent.putExtra("type", 16);
            intent.setPackage(context.getPackageName());
            // An alarm from an earlier call is cancelled first, so only one end alarm stays
            // pending.
            if (vipUseEndIntent != null) {
                alarmManager.cancel(vipUseEndIntent);
                vipUseEndIntent = null;
            }
            intent.setComponent(new ComponentName(context, ResTryUseReceiver.class));
            // Request code 0 plus the same action, package and component make this match the
            // intent cancelTryUseTimer rebuilds, because extras are not compared.
            vipUseEndIntent = PendingIntent.getBroadcast(context, 0, intent, 335544320);
            TryUseUtils.setAlarm(alarmManager, 0, triggerTime, vipUseEndIntent);
            // setWidgetVipUseTimer passes true to record the window; setPre50MinCheckAfterExpire
            // passes false and leaves it unchanged.
            if (needMarkTryUseTime)
                updateVipUseWidgetTime(triggerTime, false);
            com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "AlarmManager  time is " + triggerTime + " , formatTime is " + TryUseUtils.formatTime(triggerTime));
        }

    }

    /**
     * Most recent end-alarm PendingIntent, shared between scheduling and cancelling.
     */
    public static PendingIntent vipUseEndIntent;

    public static void cancelTryUseTimer(Context context) {
        com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "start cancel TryUseTimer");
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");

        // When nothing is held, for example in a new process, an equal PendingIntent is rebuilt so
        // the system alarm can still be cancelled.
        if (vipUseEndIntent == null) {
            Intent intent = new Intent("com.evmerel.theme.ACTION_VIP_USE_WIDGET_END");
            intent.setPackage(context.getPackageName());
            intent.setComponent(new ComponentName(context, ResTryUseReceiver.class));
            vipUseEndIntent = PendingIntent.getBroadcast(context, 0, intent, 335544320);
        }

        if (vipUseEndIntent != null)
            alarmManager.cancel(vipUseEndIntent);

        // The stored window is cleared even when no alarm was pending.
        updateVipUseWidgetTime(0, true);
    }

    public static void endVipUseWidgetOrMore() {
        com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "endVipUseWidgetOrMore ");
        Observable.create(new VipUseEndEmitter()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VipUseEndSubscriber());
    }

    public static int getWidgetEffectEngineInstalledVercode() {
        int versionCode = 0;
        try {
            PackageManager packageManager = com.evmerel.theme.ThemeApp.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ThemeConstants.EFFECT_ENGINE_PKG_NAME, PackageManager.GET_META_DATA);
            // Returns 0 when the package is missing (the lookup throws and is caught), has no
            // metadata or lacks the version key.
            if (applicationInfo != null && applicationInfo.metaData != null) {
                versionCode = applicationInfo.metaData.getInt("com.vivo.effectengine.version", 0);
            }
        } catch (Exception exception) {
            ThemeLog.e("WidgetWorkHelper","getWidgetEffectEngineInstalledVercode err :", exception);
        }
        return versionCode;
    }

    public static void installWidgetEffectEngineApk(Context context, ApplyThemeUtils.InstallCallback callback){
        ThemeLog.d("WidgetWorkHelper","installWidgetEffectEngineApk start.");
        if(context == null && callback != null){
            callback.installResult(ThemeConstants.InstallApkResult.FAILED);
        }
        // The install task runs on an io thread with buffered emissions; WidgetInstallSubscriber
        // gets the callback and receives results on the main thread.
        Observable.create(new InstallEffectEngineTask()).toFlowable(BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WidgetInstallSubscriber(callback));


    }

    public static int isNeedInstallOnlineEffectEngine(ThemeItem themeItem, boolean checkInstalled) {
        int needEnginVersion;
        // Stays 1 when installed is not checked; becomes 2 when the installed version fails the
        // check and 3 when it passes.
        int result = 1;
        try {
            if (themeItem != null && !TextUtils.isEmpty(themeItem.getEngineVersion())) {
                // A non-numeric version string throws, and the catch falls back to requiring
                // version 1.
                needEnginVersion = Integer.valueOf(themeItem.getEngineVersion()).intValue();
            } else {
                needEnginVersion = 1;
            }
        } catch (Exception e) {
            ThemeLog.e("WidgetWorkHelper","isNeedInstallOnlineEffectEngine err: ", e);
            needEnginVersion = 1;
        }

        int installedVerCode = -1;
        if (checkInstalled) {
            installedVerCode = getWidgetEffectEngineInstalledVercode();
            result = 2;
            // Foldable devices need at least engine version 9.
            if (needEnginVersion <= installedVerCode && (!CommonUtils2.getInstance().isFold() || installedVerCode >= 9)) {
                // Example: needed 5 with installed 7 gives 3 on a non-foldable device, but stays 2
                // on a foldable one because 7 is below 9.
                result = 3;
            }
        }
        // Stored under is_need_install_online_effect_engine before returning, including 1 when no
        // check ran.
        MmkvUtils.putIntValue("is_need_install_online_effect_engine", result);
        ThemeLog.d("WidgetWorkHelper", "isNeedInstallOnlineEffectEngine : needEnginVersion = " + needEnginVersion + " , " +
                "" + "installedVerCode = " + installedVerCode + " , " + ",result = " + result);
        return result;
    }




    public static void markVipUseWidgetInfo(Context context, ThemeItem themeItem) {
        // themeItem must not be null; only its name is read, for the log.
        com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "markVipUseWidgetInfo  themeItem name = " + themeItem.getName());
        markVipUseWidgetTime(context);
    }

    public static void setPre50MinCheckAfterExpire(Context context, int i) {
        // 3000000 ms is 50 minutes from now.
        scheduleTryUseEndAlarm(context, System.currentTimeMillis() + 3000000, false);
    }

    public static void markVipUseWidgetTime(Context context) {
        com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "markVipUseWidgetTime start.");
        long endTime = TryUseUtils.generateVipUseResEndTime(16) + 16;
        com.evmerel.theme.utils.ThemeLog.d("WidgetWorkHelper", "markVipUseWidgetInfo endTime = " + endTime);
        // Cancelling first clears the old alarm and window before the new alarm and window are
        // set.
        cancelTryUseTimer(context);
        setWidgetVipUseTimer(context, endTime);
    }

    public static void setWidgetVipUseTimer(Context context, long endTime) {
        scheduleTryUseEndAlarm(context, endTime, true);
    }







}
