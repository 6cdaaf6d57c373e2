/*
 * Applies a theme into the theme data path through ApplyThemeHelper, either as a whole package or
 * assembled from separate items. It first registers the theme and initialises the
 * last-resource-file state, then removes old resources unless isHasDefaultFont is true. When
 * assembly is requested and items exist, it processes each item of sub type 115 and finishes with
 * the identification file and permission changes. Otherwise it copies the theme's resource files
 * directly.
 */
package com.evmerel.theme.apply.other;

import app.format.TextHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.List;

import app.account.BusinessAbilityHelper;

public class ThirdThemeHelper {
    private static final String TAG = "ThirdThemeHelper";

    public static void thirdThemeFileCopy(ThemeItem theme, boolean isHasDefaultFont, ApplyParams params, boolean isAsssemble) {
        List<DisassembleApplyItem> disassembleApplyItems = params.getDisassembleApplyItems();
        ApplyThemeHelper.getInstance().setThemeItem(theme);
        ThemeLog.d(TAG,"ThreadManager.getInstance().postR : on");
        ApplyThemeHelper.getInstance().initLastResFilesMsg();

        if (!isHasDefaultFont) {
            // Category 105 is removed as category 1; every other category is passed unchanged.
            ApplyThemeHelper.getInstance().removeLastResFiles(theme.getCategory() == 105 ? 1 : theme.getCategory());
        }
        // The assembled path needs isAsssemble true and a non-empty item list; a null or empty
        // list falls through to the whole-package copy.
        if (isAsssemble && disassembleApplyItems != null && !disassembleApplyItems.isEmpty()) {
            ApplyThemeHelper.execRootCmdSilent("chmod 777 /data/bbkcore/theme");
            if (!isHasDefaultFont) {
                ApplyThemeUtils.removeLastDataResPath(ThemeConstants.DATA_THEME_PATH, theme);
            }
            for (DisassembleApplyItem item : disassembleApplyItems) {
                // only items of the third-party sub type are applied here
                if(item.useResSubType!=115){
                    continue;
                }
                int useSubType = item.disassembleApplyResType;
                ThemeItem localItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), item.usePackId, item.useResType);
                if (localItem != null) {
                    // Category 5 items have their resources replaced wholesale and a lock-screen
                    // preview copied from their stored resource path. Other categories copy only
                    // the restore information for the item's sub type.
                    if (localItem.getCategory() == 5) {
                        ApplyThemeHelper.getInstance().removeLastResFiles(localItem.getCategory());
                        ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), localItem.getPackageId(), 5);
                        LockScreenPreviewUtils.copyLockScreenPreviewFromItz(ResDbUtils.queryResPath(ThemeApp.getInstance(), localItem.getCategory(), localItem.getPackageId()));
                    } else {
                        String path = ResDbUtils.queryResPath(ThemeApp.getInstance(), localItem.getCategory(), localItem.getPackageId());
                        try {
                            ApplyThemeHelper.copyDisassembleApplyRestoreInfo(path, ThemeConstants.DATA_THEME_PATH, useSubType);
                        } catch (Exception e) {
                            TextHelper.appendAndLogError(e, new StringBuilder("copyDisassembleApplyRestoreInfo error = "), TAG);
                        }
                    }
                    if (useSubType == 112 || useSubType == 118) {
                        String resId;
                        try {
                            // The id is 112 plus the numeric pack id, followed by the category as
                            // text: pack id "7" with category 5 gives "119" + "5" = "1195". A
                            // non-numeric pack id falls back to the raw pack id.
                            resId = String.valueOf(112 + Integer.parseInt(item.usePackId)) + localItem.getCategory();
                        } catch (Exception e2) {
                            ThemeLog.e(TAG, "updateThemeConfigouration: ", e2);
                            resId = item.usePackId;
                        }
                        GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", resId);
                    }
                }
            }
            // For category 10 when isDiyTheme() returns false, a JSON description of the theme is
            // written to the DIY file. The description is flagged by whether sub type 112 was
            // among the items.
            if (theme.getCategory() == 10 && !ApplyThemeUtils.isDiyTheme()) {
                ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, BusinessAbilityHelper.convertToJsonStr(theme, DisassembleApplyItem.contains(disassembleApplyItems, 112)));
            }
            ApplyThemeHelper.installIdentificationFile();
            ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_THEME_PATH));
        } else {
            ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), theme.getPackageId(), theme.getCategory());
            // Categories 18 and 20 skip the legality check.
            if (!(theme.getCategory() == 18 || theme.getCategory() == 20)) {
                ThemeUtils.inspectUseResPackageLegal(false, theme);
            }
        }
    }
}
