/*
 * Puts an editor-made theme into the current editor theme directory as one link of an apply
 * interceptor chain. Fold devices copy the tree and keep the source. Other devices move each file
 * with rename, which takes the files out of the source. A missing source or any exception is
 * reported to FFPMHelper and the chain still proceeds. notifySuccess always marks the response as
 * a resource apply of edit-theme type.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.Context;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeEditerApplyParams;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;

import ffpm.FFPMHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditerThemeApply implements Apply {
    private static final String TAG = "EditerThemeApply";
    private ThemeItem resItem;
    private ApplyParams params;
    private Context context;

    public EditerThemeApply(ThemeItem resItem, ApplyParams params) {
        this.resItem = resItem;
        this.params = params;
    }

    /**
     * Walks the source tree and moves each regular file to the same relative path under target. A
     * file already at that path is deleted first, and missing parent directories are created.
     * Nothing happens when source is not a directory. Any exception is logged and swallowed, so a
     * move can stop partway and leave the tree split between source and target.
     */
    private void rename(File source, File target) {
        try {
            if (source.isDirectory()) {
                String[] subFiles = source.list();
                // list() gives null when the directory cannot be read, so that case is skipped
                // instead of throwing.
                if (subFiles == null) {
                    return;
                }
                for (String subFile : subFiles) {
                    File mSubFile = new File(source.getPath() + "/" + subFile);
                    File mNewSubFile = new File(target.getPath() + "/" + subFile);
                    if (mSubFile.isFile()) {
                        if (mNewSubFile.exists()) {
                            mNewSubFile.delete();
                        }
                        if (!mNewSubFile.getParentFile().exists()) {
                            ThemeFileUtils.mkThemeDirs(mNewSubFile.getParentFile());
                        }
                        // renameTo's result is only logged, so a failed move is not reported to
                        // the caller.
                        ThemeFileUtils.createNewThemeFile(mNewSubFile);
                        ThemeLog.d(TAG, "subFile  rename  resuult" + mSubFile.renameTo(mNewSubFile) + mSubFile);
                    } else if (mSubFile.isDirectory()) {
                        // Recursion carries the same relative path down, for example a/b/c.png in
                        // source becomes a/b/c.png in target.
                        rename(mSubFile, mNewSubFile);
                    }
                }
            }
        } catch (Exception exception) {
            ThemeLog.e(TAG, "rename error=" + exception.toString());

        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        long startTime = System.currentTimeMillis();
        String tempPath = resItem.getPath();
        File source = new File(tempPath);
        File target = new File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);

        // A missing source only reports and proceeds, so the later steps and notifySuccess still
        // run.
        if (!source.exists()) {
            ThemeLog.e(TAG, "EditerThemeApply apply error");
            ArrayList<String> errMsg = new ArrayList<>();
            errMsg.add("EditerThemeApply.apply() file not exist ");
            errMsg.add("theme info:" + resItem.toString());
            errMsg.add("path:" + resItem.getPath());
            FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, errMsg);
            return chain.proceed();
        }

        if (!target.exists()) {
            ThemeFileUtils.mkThemeDirs(target);
        }

        try {
            // The cast expects ThemeEditerApplyParams; any other params type throws
            // ClassCastException, which the catch below handles. Start type 1 merges into the
            // existing target without clearing it.
            if (((ThemeEditerApplyParams) params).getStartType() == 1) {
                if (CommonUtils2.getInstance().isFold()) {
                    ThemeUtils.copyFolder(tempPath, ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                } else {
                    rename(source, target);
                }

            } else {
                ThemeLog.d(TAG, "copy to current editertheme");
                // Every other start type empties the target first, and mkThemeDirs then makes sure
                // the directory is there again before files arrive.
                ThemeUtils.deleteAllFiles(target);
                ThemeFileUtils.mkThemeDirs(target);
                if (CommonUtils2.getInstance().isFold()) {
                    ThemeUtils.copyFolder(tempPath, ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                } else {
                    rename(new File(tempPath), new File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH));
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "EditerThemeApply apply error=" + e.toString());
            ArrayList<String> errMsg = new ArrayList<>();
            errMsg.add("EditerThemeApply.apply()  went into exception, errorInfo:" + e.getMessage());
            errMsg.add("theme info:" + resItem.toString());
            errMsg.add("path:" + resItem.getPath());
            FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, errMsg);
        }

        ThemeLog.d(TAG, "EditerThemeApply apply end " + (System.currentTimeMillis() - startTime));

        return chain.proceed();
    }


    @Override
    public void rollback() {
    }

    @Override
    public void backupData() {

    }

    @Override
    public void init(Interceptor.Chain chain) {
        context = chain.context();
    }

    @Override
    public void notifySuccess(Response response) {
        // Set without regard to whether the copy or move succeeded.
        response.resApplyNotify = true;
        response.isEditThemeType = true;
    }
}
