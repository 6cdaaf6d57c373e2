/*
 * Copies theme files for the resource sub-types selected in the apply params, then lets the chain
 * continue. The constructor scans the params' DisassembleApplyItem list once for sub-types 113,
 * 114 and 115 and stores the results in three flags. apply, executeEnd and notifySuccess all
 * branch on those flags together with the end-try flag. executeEnd persists selected sub-type 115
 * items, and notifySuccess marks the response for a data reset and for edit-theme notification.
 */
package com.evmerel.theme.apply.theme.impl;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.other.EditerThemeHelper;
import com.evmerel.theme.apply.other.OfficialThemeHelper;
import com.evmerel.theme.apply.other.ThirdThemeHelper;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import app.zalvidor.params.ZalvidorApplyParams;

import java.io.File;
import java.util.List;

import wallpaper2.MiscHelpers;

public class FileOperationInterceptor implements Apply {
    private static final String TAG = "FileOperationInterceptor";

    private final List<DisassembleApplyItem> mDisassembleApplyItems;
    private final ThemeItem mThemeItem;
    private final ApplyParams mParams;
    private boolean mEndTry;

    /**
     * Filled once in the constructor from the params' item list; they are package-private and not
     * final, so other code in this package can still change them.
     */
    boolean hasEditTheme = false;
    boolean hasOfficialTheme = false;
    boolean hasThirdTheme = false;

    public FileOperationInterceptor(ThemeItem themeItem, ApplyParams params, boolean endTryUse) {
        mThemeItem = themeItem;
        mDisassembleApplyItems = params.getDisassembleApplyItems();
        mParams = params;
        hasEditTheme = applyThemeSubType(113);
        hasOfficialTheme = applyThemeSubType(114);
        hasThirdTheme = applyThemeSubType(115);
        mEndTry = endTryUse;
        ThemeLog.i(TAG, "FileOperationInterceptor: hasEditTheme = " + hasEditTheme
                + " hasOfficialTheme = " + hasOfficialTheme + " hasThirdTheme = " + hasThirdTheme
                + " mEndTry = " + mEndTry + "category == " + themeItem.getCategory());
    }

    /**
     * Returns true as soon as any item's useResSubType equals subType. A null list yields false,
     * and the MiscHelpers call runs only on the false path.
     */
    private boolean applyThemeSubType(int subType) {
        if (mDisassembleApplyItems != null) {
            for (DisassembleApplyItem disassembleApplyItem : mDisassembleApplyItems) {
                if (disassembleApplyItem.useResSubType == subType) {
                    return true;
                }
            }
        }
        MiscHelpers.logInt("applyThemeSubType: subType = ", subType, TAG);
        return false;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Edit-theme files are copied only when not ending a try-use, while the official and
        // third-party copies below run in either case.
        if (hasEditTheme && !mEndTry) {
            ThemeLog.d(TAG, "editer theme file copy.");
            boolean isZalvidorFestivalMode = false;

            // Festival mode is on only for ZalvidorApplyParams with startType 1. Any other params
            // type keeps it false.
            if (mParams instanceof ZalvidorApplyParams) {
                int startType = ((ZalvidorApplyParams) mParams).getStartType();
                isZalvidorFestivalMode = startType == 1;
                MiscHelpers.logInt("apply: startType = ", startType, TAG);
            }
            EditerThemeHelper.editerThemeFileCopy(mThemeItem, isZalvidorFestivalMode);
        }

        if (hasOfficialTheme) {
            OfficialThemeHelper.officialFileCopy(mThemeItem);
        }

        if (hasThirdTheme) {
            ThirdThemeHelper.thirdThemeFileCopy(mThemeItem, hasOfficialTheme, mParams, mEndTry);
        }

        // The identification file is created only when it is missing, so repeated applies do not
        // recreate it.
        if (!new File(ThemeConstants.INSTALL_IDENTIFICATION_FILE_PATH).exists()) {
            ApplyThemeHelper.installIdentificationFile();
        }

        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Only items paired with 115 are persisted, so without a third-party theme this does
        // nothing.
        if (!hasThirdTheme) {
            return;
        }

        // The pairs (112, 115) and (111, 115) are checked in that order, and each is persisted
        // only when present in the list.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 112, 115)) {
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 112, 115));
        }
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 111, 115)) {
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 111, 115));
        }
    }

    @Override
    public void notifySuccess(Response response) {
        // A reset of disassembled apply data is requested when the item uses icons after DIY, or
        // when ending a try-use that includes a third-party theme plus an edit or official theme.
        // For example, mEndTry true with sub-types 114 and 115 present sets it.
        if (mThemeItem.isUsingIconsAfterUsingDiy() || (mEndTry && (hasEditTheme || hasOfficialTheme) && hasThirdTheme)) {
            response.needReSetDisassembleApplyData = true;
        }
        if (hasEditTheme) {
            response.resApplyNotify = true;
            response.isEditThemeType = true;
        }
    }
}
