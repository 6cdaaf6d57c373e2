/*
 * Runnable that applies ApplyThemeUtils.chmodFile to the install directory of one resource type,
 * logging the thread name and type before and a success line after. Type 10 uses the fixed theme
 * data path; every other type asks ThemeItzUtils for its install path.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;

import com.evmerel.theme.download.LogHelper;

import com.evmerel.theme.common.ThemeConstants;

import java.io.File;

import text2.ConcatUtils;

/**
 * 文件权限设置
 */
public final class ChmodFileTask implements Runnable {

    /**
     * Fixed at construction, so one task serves exactly one resource type.
     */
    public final int resType;

    public ChmodFileTask(int resType) {
        this.resType = resType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int resType = this.resType;
        StringBuilder builder = app.format.TextHelper.newBuilder("chmodFile, ");
        builder.append(Thread.currentThread().getName());
        builder.append(", resType:");
        builder.append(resType);
        ThemeLog.i("ResApplyManager", builder.toString());
        if (10 == resType) {
            ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_THEME_PATH));
        } else {
            ApplyThemeUtils.chmodFile(new File(ThemeItzUtils.getDataInstallPath(resType)));
        }
        // Reached only if chmodFile returns normally; an exception from it skips this log line.
        LogHelper.logInfo("chmodFile, success, resType:", resType, "ResApplyManager");
    }
}
