/*
 * Applies a font as one link of an interceptor chain. apply() substitutes a built-in default item
 * when none is given, saves the current font type, calls ApplyThemeHelper.applyFont, writes the
 * saved type back on APPLY_FAILED and signals a font config change on success. It then either
 * cleans up the trial font file when a trial ends or shows a result toast, and always proceeds the
 * chain. executeEnd persists the disassemble item when one was supplied.
 */
package com.evmerel.theme.apply.all_apply;

import android.content.Context;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

/**
 *     实现字体应用链 <BR/>
 */
public class AllFontApply implements Apply {

    private static final String TAG = "AllFontApply";
    private ThemeItem mThemeItem;
    private Context mContext = null;
    /**
     * True when a trial is ending; that path deletes the trial font instead of showing any toast.
     */
    private boolean mEndTry = false;
    private ApplyParams mApplyParams = null;
    private DisassembleApplyItem mDisassembleApplyItem = null;

    public AllFontApply(ThemeItem item, boolean endTry, ApplyParams themeWallpaperInfoInUseChain, DisassembleApplyItem disassembleApplyItem) {
        this.mThemeItem = item;
        this.mContext = ThemeApp.getInstance();
        this.mEndTry = endTry;
        this.mApplyParams = themeWallpaperInfoInUseChain;
        this.mDisassembleApplyItem = disassembleApplyItem;
        ThemeLog.i(TAG, "AllFontApply: themeItem = " + mThemeItem);
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        // A null item is replaced by an inner, free item that points at a system font path, so the
        // default font is applied.
        if (mThemeItem == null) {
            mThemeItem = new ThemeItem();
            mThemeItem.setCategory(4);
            mThemeItem.setIsInnerRes(true);
            mThemeItem.setPackageId("1");
            mThemeItem.setSysFontResPath("/system/fonts/DroidSansFallbackBBK.ttf");
            mThemeItem.setRight("free");
        }

        // The type is read before applying so a failure can restore it; secondary users
        // (CURRENT_USER_ID above 0) use the three-argument read and write forms with 0.
        long curFontType = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L);
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            curFontType = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }

        // A non-empty system path sends the path with isSysRes true; otherwise the item name is
        // passed as the resource.
        boolean isSysRes = !TextUtils.isEmpty(mThemeItem.getSysFontResPath());
        int applyRet = ApplyThemeHelper.applyFont(ThemeApp.getInstance(), mThemeItem.getPackageId(),
                4, isSysRes ? mThemeItem.getSysFontResPath() : mThemeItem.getName(), isSysRes, mThemeItem.getName());
        // APPLY_SUCCESS maps to SUCCESS, APPLY_FAILED keeps FAILED and restores the font type, and
        // FILE_NOT_FOUND maps to NO_FILE. Any other code stays FAILED without a restore.
        if (applyRet == ApplyThemeHelper.APPLY_SUCCESS) {
            result = ResApplyManager.Result.SUCCESS;
        } else if (applyRet == ApplyThemeHelper.APPLY_FAILED) {
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), curFontType, 0);
            } else {
                GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), curFontType);
            }
        } else if (applyRet == ApplyThemeHelper.FILE_NOT_FOUND) {
            result = ResApplyManager.Result.NO_FILE;
        }

        if (result == ResApplyManager.Result.SUCCESS) {
            ApplyThemeHelper.getInstance().fontConfigChanged(false, mContext);
        }
        // This branch shows no toast whatever the result: it looks up the category 4 trial item by
        // its id and deletes its font file when the c_2.A check returns false.
        if (mEndTry) {
            String path;
            String tryUseId = TryUseUtils.getTryUseId(mContext, 4);
            path = ThemeUtils.getThemeItem(mContext, tryUseId, 4).getPath();
            if (!c_2.A("apply: pathBefore = ", path, TAG, path)) {
                ThemeUtils.delFontTtfIfNeed(path);
            }
        } else if (result == ResApplyManager.Result.SUCCESS && mApplyParams.getApplyState() == 1&&!mThemeItem.isIntendedForVipUse()) {
            ToastUtils.showTryApplySuccessToast();
        } else {
            ToastUtils.showToastByApplyResult(result);
        }
        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        if (mDisassembleApplyItem != null) {
            response.persistDisassembleApplyItem(mDisassembleApplyItem);
        }
    }
}
