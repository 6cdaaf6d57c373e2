/*
 * Runnable that deletes the files under one resource path through AodStyleHelper, then has
 * ApplyThemeHelper remove the last resource files for type 7.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.ApplyThemeHelper;

import app.device2.AodStyleHelper;

/**
 * 清理应用残留文件
 */
public class CleanResFilesTask implements Runnable {

    public final String resPath;

    /**
     * The ResApplyManager argument is not stored; only resPath is kept.
     */
    public CleanResFilesTask(ResApplyManager resApplyManager, String resPath) {
        this.resPath = resPath;
    }

    @Override
    public void run() {
        AodStyleHelper.deleteResFiles(resPath);
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }
}
