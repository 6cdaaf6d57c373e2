/*
 * Apply step that moves an edited theme's files from the item's path into the fixed
 * current-editor-theme directory. apply checks that the source exists, makes sure the target
 * directory exists, then either moves files over whatever the target already holds (start type 1)
 * or empties and recreates the target first. rename walks the source tree recursively and moves
 * each file with File.renameTo, so the files leave the source. Every failure is logged or reported
 * and apply still continues the chain; notifySuccess marks the response as an edit-theme apply.
 */
package com.evmerel.theme.apply.official;

import android.content.Context;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeEditerApplyParams;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.ArrayList;

import com.evmerel.theme.report.FFPMHelper;

public class EditerThemeApply implements Apply {
    private static final String TAG = "EditerThemeApply";
    private ThemeItem resItem;
    private ApplyParams params;
    private Context context;

    public EditerThemeApply(ThemeItem resItem,ApplyParams params) {
        this.resItem = resItem;
        this.params = params;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        this.context = chain.context();
    }

    @Override
    public void backupData() {

    }

    /**
     * Only acts when src is a directory; a plain file or an unreadable directory (list returns
     * null) moves nothing. Subdirectories are handled by recursion, and since only files create
     * their parents, an empty source directory is not recreated in the target.
     */
    private void rename(File src, File target) {
        try {
            if (src.isDirectory()) {
                String[] files = src.list();
                if (files == null) {
                    return;
                }
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    File srcFile = new File(src.getPath() + "/" + files[i]);
                    File targetSubFile = new File(target.getPath() + "/" + files[i]);
                    if (srcFile.isFile()) {
                        // Any existing target file is deleted and an empty one created before
                        // renameTo moves the source file onto that path.
                        if (targetSubFile.exists()) {
                            targetSubFile.delete();
                        }
                        if (!targetSubFile.getParentFile().exists()) {
                            ThemeFileUtils.mkThemeDirs(targetSubFile.getParentFile());
                        }
                        ThemeFileUtils.createNewThemeFile(targetSubFile);
                        boolean b = srcFile.renameTo(targetSubFile);
                        ThemeLog.d(TAG, "subFile  rename  resuult" + b + srcFile);
                    } else if (srcFile.isDirectory()) {
                        rename(srcFile, targetSubFile);
                    }
                }
            }
        } catch (Exception e) {
            // One catch covers the loop at this level: an exception stops the remaining entries
            // here, while one thrown inside a recursive call only ends that subdirectory.
            DataGatherLogger.logException(e, new StringBuilder("rename error="), TAG);
        }

    }


    @Override
    public Response apply(Interceptor.Chain chain) {
        long startTime = System.currentTimeMillis();
        String editerPath = resItem.getPath();
        File src = new File(editerPath);
        File target = new File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
        if (!src.exists()) {
            ThemeLog.e(TAG, "EditerThemeApply apply error");
            ArrayList<String> eventValue = new ArrayList<>();
            eventValue.add("EditerThemeApply.apply() file not exist ");
            eventValue.add("theme info:" + resItem.toString());
            eventValue.add("path:" + resItem.getPath());
            FFPMHelper.getInstance().reportFFPMData("10003_63",
                    3, 1, eventValue);
            return chain.proceed();
        }
        if (!target.exists()) {
            ThemeFileUtils.mkThemeDirs(target);
        }
        try {
            // params must be a ThemeEditerApplyParams; another type throws ClassCastException,
            // which is reported below. Start type 1 merges into the existing target, keeping files
            // not present in the source.
            boolean mIsRebuildSrc = ((ThemeEditerApplyParams) params).getStartType() == 1;
            if (mIsRebuildSrc) {
                rename(src,target);
            }else {
                ThemeLog.d(TAG,"copy to current editertheme");
                // Any other start type clears the target so it ends up holding only the source's
                // files.
                ThemeUtils.deleteAllFiles(target);
                ThemeFileUtils.mkThemeDirs(target);
                rename(new File(editerPath),new File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "EditerThemeApply apply error=" + e.toString());
            ArrayList<String> eventValue = new ArrayList<>();
            eventValue.add("EditerThemeApply.apply()  went into exception, errorInfo:" +e.getMessage());
            eventValue.add("theme info:" + resItem.toString());
            eventValue.add("path:" + resItem.getPath());
            FFPMHelper.getInstance().reportFFPMData("10003_63",
                    3, 1, eventValue);
        }
        ThemeLog.d(TAG, "EditerThemeApply apply end " + (System.currentTimeMillis() - startTime));
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
        response.isEditThemeType = true;
    }

    @Override
    public void rollback() {

    }
}
