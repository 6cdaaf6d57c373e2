/*
 * Serves cross-process requests through ContentProvider.call; every data-access method throws.
 * call logs the caller uid and checks callers with a positive uid. It then dispatches on one of
 * five method strings. Two of them restore resources through the helper methods below, one only
 * reports a clock switch, and two return a Bundle answered by the routed NovolandService.
 * restoreTryUseClock chains stored trial data (trial id, current id, trial time, previous id) into
 * one of three restore paths. Its last path uses the shared resApplyManager field, creating or
 * reusing it and then releasing and clearing it.
 */
package com.evmerel.theme.tryuse;

import app.format.TextHelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.CallingPermissionChecker;

import app.eventbus.EventBusHelper;

import java.io.File;

import wallpaper2.MiscHelpers;

import report.DataReporter;

import log.LogUtils;

import app.tryuse.dialog.ClockTryUseEndNotifyTask;

import app.service.RouteNavigator;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class ExternalInteractionProvider extends ContentProvider {
    /**
     * Used only by restoreTryUseClock's last path: built as new ResApplyManager(context, true)
     * when null, otherwise switched with setEndTryUse(true), and released and set back to null
     * once that restore finishes.
     */
    public ResApplyManager resApplyManager;

    /**
     * Returns a Bundle only for the two restore-style queries. Every other method, including
     * unknown strings and the cases that break, falls through to super.call, which in
     * ContentProvider returns null. A null method string throws NullPointerException at the
     * switch.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        int callingUid = Binder.getCallingUid();
        ThemeLog.nofi("ExternalInteractionProvider", c_2.j("call uid=", callingUid, ", method=", method, ", extras=").append(extras).toString());
        // Uid 0 (root) skips the calling check; any caller with a positive uid goes through
        // CallingPermissionChecker first.
        if(callingUid > 0){
            CallingPermissionChecker.checkCallingInfo(callingUid, "call");
        }
        switch (method) {
            case "aod_type_changed": {
                if (extras == null) {
                    break;
                }
                String actionFrom = extras.getString("action_from");
                // Only requests tagged action_from "nightpearl" are honoured; a missing value
                // reads as null and is rejected here.
                if (!"nightpearl".equals(actionFrom)) {
                    MiscHelpers.logDebugConcat("call invalid source actionFrom=", actionFrom, "ExternalInteractionProvider");
                    break;
                }
                // getInt returns 0 when the key is absent, so only an explicit aod_type of 1
                // reaches the restore.
                int aodType = extras.getInt("aod_type");
                if (aodType != 1) {
                    PluginUtils.appendIntAndDebug("call is not FullAodType. aodType=", aodType, "ExternalInteractionProvider");
                    break;
                }
                // Failures inside the restore are logged and swallowed, so the caller still gets
                // the default null result.
                try {
                    restoreTryUseClock();
                } catch (Exception e) {
                    ThemeLog.e("ExternalInteractionProvider", "METHOD_AOD_TYPE_CHANGED exception ", e);
                }
                break;
            }

            case "clock_switch_complete":
                // Report-only case that changes no state; a null extras or a source other than
                // "nightpearl" skips the report.
                if (extras != null) {
                    String lastPkgId = extras.getString("last_resid");
                    String nowPkgId = extras.getString("new_resid");
                    String actionFrom = extras.getString("action_from");
                    // Both default to an empty string rather than null, so the comparisons below
                    // always see a non-null value.
                    String isRelateAod = extras.getString("isRelateAod", "");
                    String changeType = extras.getString("changeType", "");
                    StringBuilder builder = c_2.l("call lastPkgId is:", lastPkgId, ",and nowPkgId is:", nowPkgId, ",and action from:");
                    LogUtils.appendStrings(builder, actionFrom, ", isRelatedAod:", isRelateAod, ", changeType:");
                    ThemeLog.d("ExternalInteractionProvider", builder.append(changeType).toString());
                    if (TextUtils.equals(actionFrom, "nightpearl")) {
                        try {
                            // changeType must be numeric. A missing key gives "", parseInt throws
                            // NumberFormatException, and the catch below logs it without sending
                            // any report.
                            int resChangeType = Integer.parseInt(changeType);
                            if (ThemeUtils.isOverseas()) {
                                // Stays "1" when no type-7 item matches nowPkgId; otherwise it is
                                // derived from the item that was found.
                                String res_type = "1";
                                ThemeItem item = ThemeUtils.getThemeItemByResId(getContext(), nowPkgId, 7);
                                if (item != null) {
                                    res_type = ThemeUtils.getResType(item);
                                }
                                DataReporter.getInstance().reportApplyStatusOverseas(7, lastPkgId, nowPkgId, resChangeType, res_type, actionFrom, "");
                            } else {
                                // isRelateAod counts as true only for the exact string "1"; "" or
                                // "0" give false.
                                VivoDataReporter.getInstance().reportApplyStatus(7, lastPkgId, nowPkgId, resChangeType, 4, TextUtils.equals(isRelateAod, "1"), "", false);
                            }
                        } catch (Exception e) {
                            ThemeLog.e("ExternalInteractionProvider", "METHOD_CLOCK_APPLY_CHANGE report exception ", e);
                        }
                    }
                }
                break;

            case "restore_system_style":
                // Stays false when the service cannot be routed or throws, so the caller always
                // receives a Bundle with isRestore set.
                boolean isRestore = false;
                try {
                    NovolandService restoreService = RouteNavigator.getService(NovolandService.class);
                    if (restoreService != null) {
                         isRestore = restoreService.restoreSystemStyle();
                    }
                } catch (Exception e) {
                    ThemeLog.e("ExternalInteractionProvider", "RESTORE_SYSTEM_STYLE exception ", e);
                }

                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("isRestore", isRestore);
                MiscHelpers.logBoolean("isRestore: ", isRestore, "ExternalInteractionProvider");
                return resultBundle;

            case "is_can_restore_style":
                // Same pattern as the case above: false unless the routed service answers true.
                boolean isCanRestore = false;
                try {
                    NovolandService isCanRestoreService = RouteNavigator.getService(NovolandService.class);
                    if (isCanRestoreService != null) {
                        isCanRestore = isCanRestoreService.isCanRestoreStyle();
                    }
                } catch (Exception e) {
                    ThemeLog.e("ExternalInteractionProvider", "IS_CAN_RESTORE_STYLE exception ", e);
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isCanRestoreStyle", isCanRestore);
                MiscHelpers.logBoolean("isCanRestoreStyle: ", isCanRestore, "ExternalInteractionProvider");
                return bundle;

            case "control_center_style_changed":
                // Errors are only logged; the call then falls through to super.call like the other
                // breaking cases.
                try {
                    restoreControlCenterStyle();
                } catch (Exception e) {
                    ThemeLog.e("ExternalInteractionProvider", "METHOD_CONTROL_CENTER_STYLE_CHANGED exception ", e);
                }
                break;
        }
        return super.call(method, arg, extras);
    }

    /**
     * 试用时钟结束后恢复试用前的时钟
     */
    public final void restoreTryUseClock() {
        // Each guard below returns silently: an empty stored trial id, a current id that differs
        // from it, or a trial time of zero or less all leave nothing to restore.
        String tryUseId = TryUseUtils.getTryUseId(getContext(), 7);
        if (TextUtils.isEmpty(tryUseId)) {
            ThemeLog.d("ExternalInteractionProvider", "call tryUseId is invalid.");
            return;
        }
        String currentUseId = ThemeUtils.getCurrentUseId(7);
        if (!TextUtils.equals(currentUseId, tryUseId)) {
            c_2.r("call currentUseId is not try use. currentUseId=", currentUseId, ", tryUseId=", tryUseId, "ExternalInteractionProvider");
            return;
        }
        long tryUseTime = TryUseUtils.getTryUseTime(7);
        if (tryUseTime <= 0) {
            ThemeLog.d("ExternalInteractionProvider", "call tryUseTime=" + tryUseTime);
            return;
        }
        String preClockId = TryUseUtils.getPreClockApplyId(7, tryUseId);
        ThemeLog.d("ExternalInteractionProvider", c_2.l("call onChange tryUseId=", tryUseId, ", currentUseId=", currentUseId, ", tryUseTime=")
                .append(tryUseTime).append(", preClockPkgId=").append(preClockId).toString());
        int innerId;
        try {
            // The previous id must parse as an int. A parse failure maps to Integer.MAX_VALUE,
            // which the next check rejects, so an id that parses to exactly Integer.MAX_VALUE is
            // rejected the same way.
            innerId = Integer.parseInt(preClockId);
        } catch (Exception e) {
            innerId = Integer.MAX_VALUE;
            ThemeLog.e("ExternalInteractionProvider", "call preClockPkgId=" + preClockId + ", error ", e);
        }
        if (innerId == Integer.MAX_VALUE) {
            MiscHelpers.logDebugConcat("call invalid preClockPkgId=", preClockId, "ExternalInteractionProvider");
            return;
        }
        // Ids under 1000 try restoreClockByAod first. If that fails and the id is an inner clock,
        // applyInnerClock runs and the method returns whatever its result. Ids of 1000 and up, and
        // ids below 1000 that are not inner clocks, go on to the manager path. Example: "12"
        // enters here, "1200" skips to the manager.
        if (innerId < 1000) {
            boolean restoreClockResult = ClockApplyUtils.restoreClockByAod(preClockId, tryUseId, false);
            MiscHelpers.logBoolean("call onChange Clock restoreClockResult=", restoreClockResult, "ExternalInteractionProvider");
            if (restoreClockResult) {
                ResTryuseEventMessage message = new ResTryuseEventMessage(tryUseId, 7);
                EventBusHelper.getDefault().post(message);
                boolean init = MmkvUtils.initialized;
                // The second argument joins "7" and the id, e.g. "712" for preClockId "12".
                MmkvUtils.putStringValue("applicationType", "7" + preClockId, "0");
                return;
            }
            if(ClockApplyUtils.isInnerClock(preClockId)){
                ResApplyManager.Result result = ClockApplyUtils.applyInnerClock(getContext(), preClockId, tryUseId, false);
                if (result == ResApplyManager.Result.SUCCESS) {
                    ResTryuseEventMessage message = new ResTryuseEventMessage(tryUseId, 7);
                    EventBusHelper.getDefault().post(message);
                    boolean init = MmkvUtils.initialized;
                    MmkvUtils.putStringValue("applicationType", "7" + preClockId, "0");
                }
                // Returns even when applyInnerClock fails, so the manager path below is never
                // tried for an inner clock.
                return;
            }
        }

        // Reuses a manager left in the field, switching it with setEndTryUse(true); otherwise
        // builds a new one with true as its second argument.
        if (resApplyManager == null){
            resApplyManager = new ResApplyManager(getContext(), true);
        } else {
            resApplyManager.setEndTryUse(true);
        }
        ThemeItem themeItem = ThemeUtils.getThemeItem(getContext(), preClockId, 7);
        ThemeLog.i("ExternalInteractionProvider", "call onChange themeItem:" + themeItem);
        ResApplyManager.Result result = resApplyManager.restoreTryUseClock(preClockId, themeItem);
        // The end-of-trial notify task is queued whatever the restore result. Only a SUCCESS posts
        // the event, keyed by the item's package id rather than the trial id.
        ThreadManager.getInstance().postRunnable(new ClockTryUseEndNotifyTask(tryUseId));
        if (result == ResApplyManager.Result.SUCCESS) {
            ResTryuseEventMessage message = new ResTryuseEventMessage(themeItem.getPackageId(), 7);
            EventBusHelper.getDefault().post(message);
        }
        // Releasing and nulling the field makes the next run start with a fresh manager.
        if (resApplyManager != null){
            resApplyManager.releaseRes();
            resApplyManager = null;
        }
    }

    /**
     * The endTry flag computed for the log line does not gate any step; the settings below are
     * always cleared. Only when an item matches the current id is the plugin file under the theme
     * data path deleted and the stored use info reset, VIP or normal according to that item.
     */
    public final void restoreControlCenterStyle() {
        Context context = getContext();
        String tryUseId = TryUseUtils.getTryUseId(context, 20);
        String currentUseId = ThemeUtils.getCurrentUseId(20);
        long tryUseTime = TryUseUtils.getTryUseTime(20);
        ThemeLog.d("ExternalInteractionProvider", "restoreControlCenterAfterChangeStyle endTry=" + (TextUtils.equals(currentUseId, tryUseId) && tryUseTime > 0) + ", currentUseId=" + currentUseId + ", tryUseId=" + tryUseId + ", tryUseTime=" + tryUseTime);

        ThemeItem preThemeItem = ThemeUtils.getThemeItem(context, currentUseId, 20);
        if (preThemeItem != null) {
            String pluginPath = TextHelper.appendStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH, "com.vivo.systemuiplugin");
            File pluginFile = new File(pluginPath);
            if (pluginFile.exists()) {
                boolean deleteResult = pluginFile.delete();
                PluginUtils.infoWithBoolean("restore control center delete, ", deleteResult, "ExternalInteractionProvider");
            }
            if (preThemeItem.isIntendedForVipUse()) {
                TryUseUtils.markVipUseInfo(context, 20, "", "");
            } else {
                TryUseUtils.markLastNormalThemeInfo(context, "", 20, "", null);
            }
        }
        // The three global settings are blanked before notifyResApply runs, so anything reacting
        // to that notice reads the cleared values.
        GlobalSettingsUtils.putString(context, "theme_style_control_center_id", "");
        GlobalSettingsUtils.putString(context, "theme_style_control_center", "");
        GlobalSettingsUtils.putString(context, "control_center_style_version", "");
        ResDelOrApplyReceiverManager.notifyResApply(getContext());

        ResTryuseEventMessage message = new ResTryuseEventMessage(currentUseId, 20);
        EventBusHelper.getDefault().post(message);

        ThemeUtils.setKeepNightMode(true);
        ThemeLog.d("ExternalInteractionProvider", "restoreControlCenterAfterChangeStyle end");
    }

    /**
     * Returning false reports that the provider did not load; all of its work happens inside call.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Every data-access entry point throws UnsupportedOperationException, so clients can reach
     * this provider through call only.
     */
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
