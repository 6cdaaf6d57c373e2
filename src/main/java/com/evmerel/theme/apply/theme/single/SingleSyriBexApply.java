/*
 * Applies an input method skin resource (type 12) as one chain step. It clears the last type-12
 * files and copies this item's files. If an install.json exists, the skin is set from it;
 * otherwise the resId is matched against the four built-in default skin ids. A successful apply is
 * reported and a package id is saved to shared preferences, and an unknown id with no install.json
 * proceeds with neither.
 */
package com.evmerel.theme.apply.theme.single;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

import app.account.BusinessAbilityHelper;

public class SingleSyriBexApply implements Apply {

    private static final String TAG = "SingleSyriBexApply";
    private final ThemeItem mThemeItem;

    public SingleSyriBexApply(ThemeItem themeItem) {
        this.mThemeItem = themeItem;
    }

    private Context mContext;

    @Override
    public void init(Interceptor.Chain chain) {
        mContext = chain.context();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ApplyThemeHelper.getInstance().setThemeItem(mThemeItem);

        ResApplyManager.Result result;

        // 清理上一份资源文件
        ApplyThemeHelper.getInstance().removeLastResFiles(12);
        // A copy failure is only logged at verbose level; the install.json check below runs
        // anyway.
        try {
            // When the resId starts with SYRIBEX_CUSTOME_FLAG, the item's own path is passed as
            // the copy source.
            if (mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) { // 本地导入的
                ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(),
                        mThemeItem.getPackageId(), 12, mThemeItem.getPath());
            } else {
                ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), 12);
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "copySyriBexFiles e = " + e);
        }

        File installJsonFile = new File(BusinessAbilityHelper.getSyriBexInstallJsonPath());
        // When install.json is present, it takes precedence over any default-id match below.
        if (installJsonFile.exists()) { // 有install.json
            result = BusinessAbilityHelper.setImeSkin(BusinessAbilityHelper.getSyriBexInstallJsonPath()) ? ResApplyManager.Result.SUCCESS : ResApplyManager.Result.FAILED;
            if (result == ResApplyManager.Result.SUCCESS) {
                VivoDataReporter.getInstance().reportSyriBexApplySuccess(mThemeItem.getCategory(), mThemeItem.getResId());
            }
        } else {
            if (TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                result = BusinessAbilityHelper.selectImeDefaultSkin() ? ResApplyManager.Result.SUCCESS : ResApplyManager.Result.FAILED;
            } else if (TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                result = BusinessAbilityHelper.selectImeBlurSkin() ? ResApplyManager.Result.SUCCESS : ResApplyManager.Result.FAILED;
            } else if (TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                result = BusinessAbilityHelper.selectImeSimulantSkin() ? ResApplyManager.Result.SUCCESS : ResApplyManager.Result.FAILED;
            } else if (TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                result = BusinessAbilityHelper.selectImeFlatSkin() ? ResApplyManager.Result.SUCCESS : ResApplyManager.Result.FAILED;
            } else {
                result = ResApplyManager.Result.FAILED;
                return chain.proceed();
            }
            if (result == ResApplyManager.Result.SUCCESS) {
                VivoDataReporter.getInstance().reportSyriBexApplySuccess(mThemeItem.getCategory(), mThemeItem.getResId());
            }
        }

        // This checks the package id, while the selection above checks the resId. Simulant, flat
        // and blur package ids are saved unchanged; any other successful skin, including one set
        // from install.json, saves INPUT_SKIN_DEFAULT_ID.
        if (result == ResApplyManager.Result.SUCCESS) {
            if (ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID.equals(mThemeItem.getPackageId())
                    || ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID.equals(mThemeItem.getPackageId())
                    || ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID.equals(mThemeItem.getPackageId())) { // 仿生，拟物和磨砂的保存到原有的变量里中
                SharedPrefUtils.putStringSPValue("current_innerskin_packageid", mThemeItem.getPackageId());
            } else {
                SharedPrefUtils.putStringSPValue("current_innerskin_packageid", ThemeConstants.INPUT_SKIN_DEFAULT_ID);
            }
        }
        return chain.proceed();
    }
}
