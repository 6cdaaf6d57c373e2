/*
 * Applies a standalone unlock resource (type 5) as one chain step. It clears the last type-5
 * files, copies the item's resource files and the preview image from its stored resource path, and
 * installs the unlock item through the helper. When the item has disassemble-apply entries, it
 * then records their use data. init() stores the chain context that these later calls use, so it
 * has to run before apply().
 */
package com.evmerel.theme.apply.theme.single;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;

public class SingleUnlockApply implements Apply {

    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private Context mContext;
    private static final String TAG = "SingleUnlockApply";
    private final ApplyParams mApplyParams;

    public SingleUnlockApply(ThemeItem themeItem, boolean endTryUse, ApplyParams applyParams) {
        this.mThemeItem = themeItem;
        this.mEndTryUse = endTryUse;
        this.mApplyParams = applyParams;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ApplyThemeHelper.getInstance().setThemeItem(mThemeItem);
        // 清理上份应用资源
        ApplyThemeHelper.getInstance().removeLastResFiles(5);
        // A failure in either copy is only logged, and the install below still runs.
        try { // 拷贝资源文件
            ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), 5);
            // 拷贝解锁预览图
            LockScreenPreviewUtils.copyLockScreenPreviewFromItz(ResDbUtils.queryResPath(ThemeApp.getInstance(), mThemeItem.getCategory(), mThemeItem.getPackageId()));
        } catch (Exception e) {
            ThemeLog.v(TAG, "copyUnlockFiles e = " + e);
        }
        // Only an apply state of 1 is passed as true; the final argument is always true here.
        ApplyThemeHelper.getInstance().installUnlockThemeItem(mContext, mThemeItem, mEndTryUse, 1 == mApplyParams.getApplyState(), true);

        // Use data is written only when the disassemble-apply list is non-null and non-empty.
        if (mThemeItem.getDisassembleApplyItems() != null && !mThemeItem.getDisassembleApplyItems().isEmpty()) {
            DisassembleApplyUtils.setDisassembleApplyUseData(mContext, mThemeItem, mThemeItem.getRight(), mEndTryUse);
        }
        return chain.proceed();
    }

    @Override
    public void init(Interceptor.Chain chain) {
        mContext = chain.context();
    }
}
