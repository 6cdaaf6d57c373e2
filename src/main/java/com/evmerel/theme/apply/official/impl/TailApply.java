/*
 * Ends the apply chain: it returns a Response with code 2 and does not call chain.proceed. Before
 * that, it queues a background task that applies ApplyThemeUtils.chmodFile to the theme data
 * directory.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

/**
 * 尾部应用类
 */
public class TailApply implements Apply {
    private static final String TAG = "TailApply";

    public static void chmodThemeDataDir() {
        doChmodThemeDataDir();
    }

    private static void doChmodThemeDataDir() {
        ThemeLog.i(TAG, "chmodFile, " + Thread.currentThread().getName());
        File f = new File(ThemeConstants.DATA_THEME_PATH);
        ApplyThemeUtils.chmodFile(f);
        ThemeLog.i(TAG, "chmodFile, success");
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Posted to the ThreadManager, so the response goes back before the permission change on
        // DATA_THEME_PATH has finished.
        ThreadManager.getInstance().postRunnable(TailApply::chmodThemeDataDir);
        ThemeLog.i(TAG, "end apply");
        // No later step in the chain runs after this one.
        return new Response(2);
    }
}
