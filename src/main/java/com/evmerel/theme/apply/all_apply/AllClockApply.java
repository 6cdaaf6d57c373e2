/*
 * Applies a lock-screen clock style as one link of an interceptor chain. apply() picks one of
 * several paths: skip, send edited or rolled-back clock data, record only a placeholder at the end
 * of a trial, or fully install the item. Every return path ends with chain.proceed(). Clock data
 * reaches the system through the type 114 placeholder JSON, a content provider call, preference
 * writes and resource file copies. executeEnd persists the disassemble item on the response, and
 * notifySuccess flags the response for notification.
 */
package com.evmerel.theme.apply.all_apply;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.AodRelationUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.nightpearl.utils.PrefsUtils;

import logging.LogHelper;

import report.DataReporter;

import app.clock.NightPearlVersion;
import app.clock.NightPearlUtils;

/**
 *     实现锁机应用链
 */
public class AllClockApply implements Apply {

    private static final String TAG = "AllClockApply";

    /**
     * Item being applied; it may be null, and then apply() only proceeds unless edited info or an
     * AOD restore is requested.
     */
    private final ThemeItem mThemeItem;
    /**
     * Edited clock data copied from the item's extra1; when non-empty, it is sent to the clock
     * provider as-is instead of installing the item.
     */
    private String mInfo;
    /**
     * When true, apply() takes the edited-clock path even with empty mInfo, which then falls back
     * to the relation-based AOD rollback.
     */
    private boolean needRestoreAodWhenEndTry = false;
    /**
     * Its useResSubType steers the flow: 113 or 114 may skip styling in noSetAODStyle, and 115
     * makes an install apply the style at once instead of only saving it.
     */
    private DisassembleApplyItem mDisassembleApplyItem = null;

    private ApplyParams mParams = null;
    /**
     * True when a trial use is ending; it disables the skip check, allows the placeholder-only
     * path and changes which toast is shown.
     */
    private boolean mEndTryUse = false;

    public AllClockApply(ApplyParams params, boolean restorAodWhenEndTry, ThemeItem themeItem, boolean isEndTryUse, DisassembleApplyItem disassembleApplyItem) {
        if (themeItem != null) {
            this.mInfo = themeItem.getExtra1();
        }
        this.needRestoreAodWhenEndTry = restorAodWhenEndTry;
        this.mThemeItem = themeItem;
        this.mParams = params;
        this.mEndTryUse = isEndTryUse;
        this.mDisassembleApplyItem = disassembleApplyItem;
    }

    /**
     * Clears the type 114 placeholder first. A non-empty mInfo is then sent to the provider;
     * otherwise, if the lock/desktop relation restore returns false, relation type 3 sends the
     * rolled-back AOD string, types 1 and 2 only log, and any other type logs as unsupported.
     */
    private void applyEditClock() {
		ApplyThemeUtils.changePlaceHolderInfo(114, "");
        if (!TextUtils.isEmpty(mInfo)) {
            setEditerClock(mInfo);
        } else if (!ClockApplyUtils.restoreClockByAodRelatesLockAndDesktop()) {
            if (AodRelationUtils.getRelationAodType() == 3) {
                String aod = AodRelationUtils.rollBackAodWhenEndTry();
                if (!TextUtils.isEmpty(aod)) {
                    setEditerClock(aod);
                }
            } else if (AodRelationUtils.getRelationAodType() == 1 || AodRelationUtils.getRelationAodType() == 2) {
                ThemeLog.d(TAG, "roolBack aod with wallpaper");
            } else {
                ThemeLog.e(TAG, "current not support");
            }
        }
    }

    /**
     * Reporting and toasts happen only for items not marked as related resources. The placeholder
     * is written in both branches, but only non-inner items remove old files, copy new ones and
     * save or apply the clock style.
     */
    private void applyGeneralClock(Interceptor.Chain chain) {
        Context context = chain.context();
        // 非联动资源上报使用
        if (!mThemeItem.isRelateRes()) {
            String useId = ThemeUtils.getCurrentUseId(7);
            if (ThemeUtils.isOverseas()) {
                DataReporter.getInstance().reportApplyStatusOverseas(7, "", mThemeItem.getResId(), 0, ThemeUtils.getResType(mThemeItem), ThemeApp.getInstance().getPackageName(), mThemeItem.getName());
            } else {
                DataGatherManager.getInstance().reportApplyStatus(7, useId, mThemeItem.getPackageId(), 1, DataGatherManager.calculateNewResStatus(mThemeItem), mThemeItem.isRelateRes(), mThemeItem.getName(), true);
            }
            // Ending a trial on a non-overseas build shows no toast: with mEndTryUse true and
            // overseas false, both conditions fail.
            if (!mEndTryUse && mParams.getApplyState() == 1 && !mThemeItem.isIntendedForVipUse()) {
                ToastUtils.showTryApplySuccessToast();
            } else if (!mEndTryUse || ThemeUtils.isOverseas()) {
                ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
            }
        }
        // The placeholder bean starts non-official and gets a resId only when one is present;
        // inner items flip it to official below.
        EditThemeRelateItemBean editThemeRelateItemBean = new EditThemeRelateItemBean();
        editThemeRelateItemBean.setOfficial(false);
        editThemeRelateItemBean.setType(114);
        if (!TextUtils.isEmpty(mThemeItem.getResId())) {
            editThemeRelateItemBean.setResId(mThemeItem.getResId());
        }
        ThemeLog.i(TAG, "applyGeneralClock: " + mThemeItem.getIsInnerRes());
        // 内置锁机时 setOfficial 为 true
        if (mThemeItem.getIsInnerRes()) {
            editThemeRelateItemBean.setOfficial(true);
            //绑定关系
            ApplyThemeUtils.changePlaceHolderInfo(114, JsonUtils2.bean2Json(editThemeRelateItemBean));
            PrefsUtils.setClockStyle(mThemeItem.getPackageId(), 0, mThemeItem.isSetColor());
        } else {
            //绑定关系
            ApplyThemeUtils.changePlaceHolderInfo(114, JsonUtils2.bean2Json(editThemeRelateItemBean));
            ApplyThemeHelper.getInstance().setThemeItem(mThemeItem);
            // Old type 7 files for this display are removed before the copy, and a copy failure is
            // only logged, so the apply continues either way.
            ApplyThemeHelper.getInstance().removeLastResFiles(7, mThemeItem.getDisplayId());
            if (!NightPearlVersion.isVersionOne(context)) {
                ThemeLog.i(TAG, "getOffsetY = " + mThemeItem.getOffestY());
                // Stored only when NightPearlVersion.isVersionOne is false; an offset Y of exactly
                // 1 sets the background flag, and any other value clears it.
                PrefsUtils.setOnlineAodHasBkg(mThemeItem.getOffestY() == 1);
            }
            try {
                ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7, mThemeItem.getDisplayId());
            } catch (Exception e) {
                ThemeLog.v(TAG, "copyUnlockFiles e = " + e.toString());
            }

            boolean isSmallScreenExist = ThemeUtils.isSmallScreenExist();
            if (mDisassembleApplyItem != null && mDisassembleApplyItem.useResSubType == 115) {
                NightPearlUtils.applyClockStyle(context, mThemeItem);
            } else {
                NightPearlUtils.saveClockStyle(mThemeItem);
            }
            // With no small screen, a non-trial right and AOD switch 0 open, a pending
            // "needcloseclockaftertryuse" flag turns that switch off. The flag is then cleared
            // either way, so it acts at most once.
            if (!isSmallScreenExist && !"try".equals(mThemeItem.getRight()) && PrefsUtils.isAODSwitchOpen(0)) {
                SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                if (sp.getBoolean("needcloseclockaftertryuse", false)) {
                    PrefsUtils.setAODSwitch(0, 0);
                }
                sp.edit().putBoolean("needcloseclockaftertryuse", false).apply();
            }

            //存在小屏时通知强制更新状态
            if (isSmallScreenExist) {
                try {
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
                } catch (Exception e) {
                    ThemeLog.v(TAG, "forceUpdateStatus all e = " + e.toString());
                }
            }
        }
    }

    /**
     * Returns true only when all of these hold: item and disassemble item are present, no trial is
     * ending, the sub-type is 113 or 114, smart AOD is supported, and the item is inner or already
     * in the type 7 DB. In addition, AOD setting must be off, no wallpaper info must be in use, or
     * that info's supportApplyType must be 24. Every 113/114 case marks the item related even when
     * false is returned, so applyGeneralClock then skips its reporting and toasts.
     */
    private boolean noSetAODStyle() {
        if (mThemeItem != null && mDisassembleApplyItem != null && !mEndTryUse) {
            if (mDisassembleApplyItem.useResSubType == 114 || mDisassembleApplyItem.useResSubType == 113) {
                ThemeLog.i(TAG, "noSetAODStyle: start official clock, item = " + mThemeItem);
                ThemeWallpaperInfo themeWallpaperInfo = mParams.getThemeWallpaperInfoInUse();
                mThemeItem.setRelateRes(true);
                // 已下载过的锁机，应用时不修改锁机样式
                if (NightPearlUtils.isSmartAodSupportedForScreen() && (mThemeItem.getIsInnerRes() || ResDbUtils.hasItemInDb(7, mThemeItem.getResId()))) {
                    if (!mParams.isSetAod() || themeWallpaperInfo == null || themeWallpaperInfo.supportApplyType == 24) {
                        ThemeLog.i(TAG, "noSetAODStyle: not apply aod");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 更新锁机资源样式的provider信息
     */
    private void setEditerClock(String info) {
        try {
            ContentProviderClient client = ThemeApp.getInstance().getContentResolver().acquireUnstableContentProviderClient(ThemeConstants.CUSTOM_THEME_CLOCK_URI);
            Bundle extras = new Bundle();
            extras.putString("aod_data", info);
            extras.putBoolean("isTryUse", false);
            ThemeLog.d(TAG, "apply " + "aod_data: " + info + " client " + client + ", isTryUse = false");
            if (client != null) {
                client.call("set_nightpearl_style", null, extras);
            }
        } catch (Exception e) {
            n_2.w("apply: e=", e, TAG);
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // The skip check runs before everything else, so a skipped apply writes no placeholder and
        // sends no provider data.
        if (noSetAODStyle()) {
            return chain.proceed();
        }
        ThemeLog.e(TAG, "needRestoreAodWhenEndTry = " + needRestoreAodWhenEndTry);
        // Edited data or a requested AOD restore takes priority over installing mThemeItem.
        if ((!TextUtils.isEmpty(mInfo) || needRestoreAodWhenEndTry)) {
            applyEditClock();
        } else {
            if (mThemeItem == null) {
                ThemeLog.i(TAG, "not clock apply");
                return chain.proceed();
            }

            String clockId = ThemeUtils.getCurrentUseId(7);
            LogHelper.logValue("currentUseId = ", clockId, TAG);
            // When a trial ends while the current clock id parses below 1000, only the placeholder
            // is recorded. For example, an id of "12" stays placeholder-only, while "2001" goes on
            // to the full install.
            if (mEndTryUse && NumberUtils.parseInt(clockId) < 1000) {
                EditThemeRelateItemBean editThemeRelateItemBean = new EditThemeRelateItemBean();
                editThemeRelateItemBean.setOfficial(false);
                editThemeRelateItemBean.setType(114);
                if (!TextUtils.isEmpty(mThemeItem.getResId())) {
                    editThemeRelateItemBean.setResId(mThemeItem.getResId());
                }
                ApplyThemeUtils.changePlaceHolderInfo(114, JsonUtils2.bean2Json(editThemeRelateItemBean));
                return chain.proceed();
            } else {
                applyGeneralClock(chain);
            }
        }
        ThemeLog.i(TAG, "clock apply success");
        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Persisted only when a disassemble item was supplied at construction.
        if (mDisassembleApplyItem != null) {
            response.persistDisassembleApplyItem(mDisassembleApplyItem);
        }
    }

    @Override
    public void notifySuccess(Response response) {
        // Set unconditionally; the success check is left to the caller.
        response.resApplyNotify = true;
    }
}
