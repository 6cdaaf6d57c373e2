/*
 * Routes each incoming broadcast down one of three paths in onReceive. A designer-tools request
 * opens ResTryUseEndActivity, resets the ringtones and stops. An intent matched by
 * PackageInstallUtils.inLiteAndThemeInstall stops at once. Every other intent is handed to
 * TryUseReceiverStartJobService as a scheduled job that carries the action, id, type and endNow
 * flag. After scheduling, overseas devices also get a "suspendpop_gone" message, and an
 * account-removed action zeroes the openid-prefixed coin-balance key and refreshes the point
 * widget.
 */
package com.evmerel.theme.tryuse;

import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;


import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.apply.tryuse.TryUseReceiverStartJobService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.widget.vpoppush.VpopPushManager;
import com.evmerel.theme.widget.vpoppush.bean.BundleBean;
import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

public class ResTryUseReceiver extends BroadcastReceiver {

    /**
     * Returns an empty BundleBean when no item matches pkgid and type; otherwise it sets the
     * item's res id and the current time in milliseconds.
     */
    public BundleBean assemblyBundleBean(Context context, String pkgid, int type) {
        ThemeItem themeItem = ThemeUtils.getThemeItem(context, pkgid, type);
        BundleBean mBundleBean = new BundleBean();
        if (themeItem != null) {
            mBundleBean.setResId(themeItem.getResId());
            mBundleBean.setTime(System.currentTimeMillis());
        }
        return mBundleBean;
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            ThemeLog.nof("TryUseReceiver", "onReceiver intent is null,return.");
            return;
        }
        String action = intent.getAction();
        // A missing extra reads as 0, so only an explicit 1 takes the designer-tools route, which
        // returns without scheduling the job.
        int designerTools = intent.getIntExtra("designer_tools", 0);
        if (designerTools == 1) {
            final ThemeApp ctx = ThemeApp.getInstance();
            PluginUtils.appendIntAndDebug("cloudMachineEndTryUse designer_tools : ", designerTools, "TryUseReceiver");
            if (designerTools == 1) {
                ThemeLog.d("TryUseReceiver", "cloudMachineEndTryUse : recovery defaultOfficial theme");
                try {
                    Intent tempIntent = new Intent(ctx, ResTryUseEndActivity.class);
                    // ThemeApp is the application object, not an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is set, as starting an activity from a non-activity
                    // context requires.
                    if (!((Object) ctx instanceof Activity)) {
                        tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    tempIntent.putExtra("designer_tools", designerTools);
                    ctx.startActivity(tempIntent);
                    // Runs only if startActivity did not throw; any exception skips the ringtone
                    // reset and is logged by its message only.
                    restoreDefaultRingtone(ctx);
                } catch (Exception e) {
                    ThemeLog.e("TryUseReceiver", e.getMessage());
                }
            }
            return;
        }
        // When this returns true, the broadcast is dropped before any job scheduling or account
        // handling.
        boolean action_endNow = PackageInstallUtils.inLiteAndThemeInstall(intent);
        if (action_endNow) {
            return;
        }
        final boolean endNow = intent.getBooleanExtra("endNow", false);
        final String pkgId = intent.getStringExtra("id");
        // Type defaults to 1 when absent, while pkgId may be null and is passed on as is.
        int resTyoe = intent.getIntExtra("type", 1);
        ThemeLog.nof("TryUseReceiver", "action is " + action + " , resType is " + resTyoe);
        final Context ctx = ThemeApp.getInstance();
        try {
            ThemeLog.d("TryUseReceiver", "schedulerTryUseEndJobService.");
            JobScheduler tempScheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName cName = new ComponentName(ctx, TryUseReceiverStartJobService.class);
            // The job id is fixed at 0, so a broadcast arriving before the previous job runs
            // replaces that pending job and its extras.
            JobInfo.Builder builder = new JobInfo.Builder(0, cName);
            // setPriority exists only from API 33, hence the version check.
            if (Build.VERSION.SDK_INT >= 33) {
                builder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            // With no other constraints set, a 5 ms override deadline lets the job run almost
            // immediately.
            builder.setOverrideDeadline(5);
            PersistableBundle tempBundle = new PersistableBundle();
            tempBundle.putString("action", action);
            // endNow travels as 1 or 0 rather than a boolean.
            tempBundle.putInt("endNow", endNow ? 1 : 0);
            tempBundle.putString("pkgId", pkgId);
            tempBundle.putInt("resType", resTyoe);

            builder.setExtras(tempBundle);
            tempScheduler.schedule(builder.build());
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("schedulerTryUseEndJobService ex:"), "TryUseReceiver");
        }

        // Sent on overseas devices for every broadcast that reaches this point, with a bean that
        // is empty when the id is unknown.
        if (DeviceTypeUtils.isOverseas()) {
            BundleUtils.get().send("suspendpop_gone", assemblyBundleBean(context, pkgId, resTyoe),
                    VpopPushManager.class);
        }

        // Checked after the job is scheduled, so account removal both queues the job and resets
        // the account data here.
        if (TextUtils.equals(action, "com.evmerel.account.action.ACCOUNT_REMOVED")) {
            try {
                MmkvUtils.putIntValue(BusinessAbilityHelper.getAccountInfo("openid") + "_GOLD_COIN_BALANCE_KEY", 0);
                ExternalService externalService = RouteNavigator.getService(ExternalService.class);
                Intent pointWidgetIntent;
                // Uses the routed service's intent when one is available; otherwise it targets
                // ThemePointWidget in the theme package by class name.
                if (externalService != null) {
                    pointWidgetIntent = externalService.getIntentForThemePointWidget();
                } else {
                    pointWidgetIntent = new Intent();
                    pointWidgetIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.selfwidget.ThemePointWidget");
                }
                pointWidgetIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                pointWidgetIntent.putExtra("isLoginOut", true);
                ThemeApp.getInstance().sendBroadcast(pointWidgetIntent);
            } catch (Exception e) {
                n_2.w("onReceive update point widget err : ", e, "TryUseReceiver");
            }
        }
    }

    /**
     * Reads ro.config.ringtone (empty if unset), resolves it against the system ringtone folder
     * and writes the resulting URI to both the ringtone and ringtone_sim2 settings. Any exception,
     * including a null URI from the lookup, is logged by its message only.
     */
    public static void restoreDefaultRingtone(ThemeApp ctx) {
        try {
            String defaultRingtone = ReflectionUnit.getSystemProperties("ro.config.ringtone", "");
            Uri defaultRingtoneUri = BusinessAbilityHelper.getDefaultUri(ctx.getContentResolver(), defaultRingtone, "/system/media/audio/ringtones/");
            GlobalSettingsUtils.putString(ctx, "ringtone", defaultRingtoneUri.toString());
            GlobalSettingsUtils.putString(ctx, "ringtone_sim2", defaultRingtoneUri.toString());
        } catch (Exception e) {
            ThemeLog.e("TryUseReceiver", e.getMessage());
        }
    }
}
