/*
 * Applies an edit-theme lock screen style string and records it, as one step of the apply chain.
 * The constructor picks the string: the restore data when restoring and that data is non-empty,
 * otherwise the item's extra1, in which case the item is also kept for error reports. apply passes
 * the string to UnlockApplyManager, stores it in MMKV, and always proceeds.
 */
package com.evmerel.theme.apply.official.impl;

import android.text.TextUtils;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.unlock.UnlockApplyManager;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import ffpm.FFPMHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置锁屏样式
 */
public class EditerThemeUnlockStyleApply implements Apply {
    private static final String TAG = "EditerThemeUnlockStyleApply";

    private String mInfo;
    private ThemeItem mItem = null;
    public EditerThemeUnlockStyleApply(ThemeItem mItem, DisassembleApplyItem disassembleApplyItem, boolean fromRestore) {
        // If neither source applies, mInfo stays null and is passed on as is.
        if(fromRestore && disassembleApplyItem != null && !TextUtils.isEmpty(disassembleApplyItem.restoreResExtraData)) {
            mInfo = disassembleApplyItem.restoreResExtraData;
        }else if(mItem != null){
            mInfo = mItem.getExtra1();
            this.mItem = mItem;
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        try {
            UnlockApplyManager.applyEditThemeLockStyle(mInfo);
            ThemeLog.i(TAG, "DisassembleData set " + mInfo);
            MmkvUtils.putStringValue("DisassembleDataFile", "DisassembleData", mInfo);
        } catch (Exception e) {
            ThemeLog.e(TAG, "apply: e=" + e);
            ArrayList<String> exceptionInfo = new ArrayList<>();
            exceptionInfo.add("EditerThemeUnlockStyleApply.apply() exception occurred");
            if(mItem != null){
                exceptionInfo.add("theme info:" + mItem);
            }
            exceptionInfo.add("keyguard_style:" + mInfo);//keyguard_style信息
            exceptionInfo.add("exception info:" + e.getMessage());
            FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, exceptionInfo);
        }
        return chain.proceed();
    }

}
