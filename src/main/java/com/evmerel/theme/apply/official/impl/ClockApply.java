/*
 * Apply step for clock styles, which use resource type 7 throughout. apply first reports the apply
 * unless the item is a related resource. An inner style is then recorded straight into
 * preferences. A downloaded style has its previous files replaced and its usage recorded, then its
 * style is saved and either the AOD switch or a forced update is settled.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import report.DataReporter;

import app.clock.NightPearlUtils;
import app.clock.NightPearlVersion;

public class ClockApply implements Apply {

    private final ThemeItem mThemeItem;

    private static final String TAG = "ClockApply";
    private Context mContext;

    public ClockApply(ThemeItem item) {
        mThemeItem = item;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        // Stores the chain context, which apply reads in the NightPearlVersion check, so this must
        // run before apply.
        this.mContext = chain.context();
    }


    @Override
    public Response apply(Interceptor.Chain chain) {
        // In-use id for type 7, needed only by the domestic report below.
        String currentUseId = ThemeUtils.getCurrentUseId(7);

        // Related resources are not reported from this step; overseas and domestic builds report
        // through different reporters.
        if (!mThemeItem.isRelateRes()) {
            if (ThemeUtils.isOverseas()) {
                DataReporter.getInstance().reportApplyStatusOverseas(7, "", mThemeItem.getResId(),
                        0, ThemeUtils.getResType(mThemeItem), ThemeApp.getInstance().getPackageName(),
                        mThemeItem.getName());
            } else {
                VivoDataReporter.getInstance().reportApplyStatus(7, currentUseId, mThemeItem.getPackageId(), 1,
                        VivoDataReporter.calculateNewResStatus(mThemeItem), mThemeItem.isRelateRes(),
                        mThemeItem.getName(), true);
            }
        }
        if (mThemeItem.getIsInnerRes()) {
            // Inner styles skip file removal and copying; only the style preference and the
            // normal-use record are written.
            PrefsUtils.setClockStyle(mThemeItem.getPackageId(), 0, mThemeItem.isSetColor());
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7,
                    mThemeItem.getRight(), mThemeItem);
        } else {
            // Clears the last type-7 files for this display before the new ones are copied in.
            ApplyThemeHelper.getInstance().removeLastResFiles(7, mThemeItem.getDisplayId());
            if (!NightPearlVersion.isVersionOne(mContext)) {
                ThemeLog.i(TAG, "getOffsetY = " + mThemeItem.getOffestY());
                // offsetY 1 sets the online AOD background flag to true and any other value sets
                // it to false; version-one devices skip this.
                PrefsUtils.setOnlineAodHasBkg(mThemeItem.getOffestY() == 1);
            }

            try {
                // A copy failure is only logged; the step still continues and proceeds.
                ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7, mThemeItem.getDisplayId());
            } catch (Exception e) {
                ThemeLog.v(TAG, "copyUnlockFiles e = " + e.toString());
            }

            if (mThemeItem.isIntendedForVipUse()) {
                TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), mThemeItem.getCategory(), mThemeItem.getRight(),
                        mThemeItem.getPackageId());
            } else {
                TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7,
                        mThemeItem.getRight(), mThemeItem);
            }

            boolean isSmallScreenExist = ThemeUtils.isSmallScreenExist();
            NightPearlUtils.saveClockStyle(mThemeItem);

            // With no small screen and outside trial use, a close request left by trial use turns
            // the AOD switch off once. The flag is cleared whenever the switch was open, whether
            // or not it was set.
            if (!isSmallScreenExist) {
                if (!"try".equals(mThemeItem.getRight())) {
                    if (PrefsUtils.isAODSwitchOpen(0)) {
                        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                        if (preferences.getBoolean("needcloseclockaftertryuse", false)) {
                            PrefsUtils.setAODSwitch(0, 0);
                        }
                        preferences.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                    }
                }
            }
            // With a small screen, force_update_status=1 is written to global settings instead; a
            // failed write is only logged.
            if (isSmallScreenExist) {
                try {
                    com.evmerel.theme.utils.GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
                } catch (Exception e1) {
                    ThemeLog.v(TAG, "forceUpdateStatus all e = " + e1.toString());
                }
            }

        }
        ThemeLog.i(TAG, "clock apply success");
        return chain.proceed();

    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }


}
