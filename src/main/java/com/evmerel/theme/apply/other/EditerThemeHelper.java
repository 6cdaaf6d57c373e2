/*
 * Installs an edited theme as the current editer theme. It checks that the source directory
 * exists, copies its lock-screen thumbnail into two preview slots under the theme data path, and
 * then places the theme contents in the current editer theme directory. Placement is a folder copy
 * when isFold() returns true and a rename otherwise; the move flag only decides whether the
 * destination is wiped first. A missing source or any exception is logged and reported with FFPM
 * code 10003_63 instead of being thrown.
 */
package com.evmerel.theme.apply.other;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;

import ffpm.FFPMHelper;

public class EditerThemeHelper {
    private static final String TAG = "EditerThemeHelper";

    public static void editerThemeFileCopy(ThemeItem theme, boolean move) {
        String themePath;
        long beginTime = System.currentTimeMillis();
        String existPath = theme.getPath();
        File currentFile = new File(existPath);
        File afterClipFile = new File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
        String oldPath = existPath;
        ThemeLog.i(TAG, "editerThemeFileCopy: path = " + existPath);
        // Without a source directory there is nothing to place, so the method reports and returns
        // before touching the destination.
        if (!currentFile.exists()) {
            ThemeLog.e(TAG, "editer theme copy error");
            ArrayList<String> infos = new ArrayList<>();
            infos.add("editer theme copy file not exist ");
            infos.add("theme info:" + theme);
            infos.add("path:" + theme.getPath());
            FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, infos);
            return;
        }
        if (!afterClipFile.exists()) {
            ThemeFileUtils.mkThemeDirs(afterClipFile);
        }
        try {
            // Prefers thumb/thumb_0 inside the theme and falls back to content/res/thumb_0.jpg.
            String lockPreviewPath = existPath + "/thumb/" + "thumb_0";
            if (!ThemeFileUtils.isFileExists(lockPreviewPath)) {
                lockPreviewPath = existPath + "/content/res/thumb_0.jpg";
            }
            // The same image feeds lock-screen preview slots 0 and 2.
            ThemeUtils.copyFile(lockPreviewPath, ThemeConstants.DATA_THEME_PATH + "preview/preview_lockscreen_0.jpg");
            ThemeUtils.copyFile(lockPreviewPath, ThemeConstants.DATA_THEME_PATH + "preview/preview_lockscreen_2.jpg");
            // With move false, the destination is deleted and recreated first, so no files from a
            // previous editer theme survive. With move true, its existing contents are left in
            // place and the new files land on top of them.
            if (!move) {
                themePath = existPath;
                ThemeLog.d(TAG, "copy to current editer theme");
                ThemeUtils.deleteAllFiles(afterClipFile);
                ThemeFileUtils.mkThemeDirs(afterClipFile);
                if (CommonUtils2.getInstance().isFold()) {
                    ThemeUtils.copyFolder(themePath, ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                } else {
                    ThemeFileUtils.rename(new File(themePath), new File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH));
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                ThemeUtils.copyFolder(oldPath, ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
            } else {
                ThemeFileUtils.rename(currentFile, afterClipFile);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "editer theme copy error = " + e);
            ArrayList<String> infos2 = new ArrayList<>();
            infos2.add("editer theme copy went into exception, errorInfo: " + e.getMessage());
            infos2.add("theme info:" + theme);
            infos2.add("path:" + theme.getPath());
            FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, infos2);
        }
        ThemeLog.d(TAG, "editer theme copy end " + (System.currentTimeMillis() - beginTime));
    }
}
