/*
 * Passes the outcome of a live wallpaper install check on to a Kotlin callback. Types 0 to 3 call
 * it with 3 and true, and any other type calls it with null and false.
 */
package com.evmerel.theme.crop.common;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;

public final class InstallResultCallback implements ApplyThemeUtils.InstallCallback {
    public final int type;

    public final kotlin.jvm.functions.Function2 callback;

    public InstallResultCallback(kotlin.jvm.functions.Function2 callback, int i) {
        this.type = i;
        this.callback = callback;
    }

    @Override
    public final void installResult(ThemeConstants.InstallApkResult result) {
        // The result argument is never read, so every install outcome reaches the callback the
        // same way.
        int i = this.type;
        kotlin.jvm.functions.Function2 applyCallback = this.callback;
        switch (i) {

            case 0:
                applyCallback.invoke(3, true);
                return;

            case 1:
                applyCallback.invoke(3, true);
                return;

            case 2:
                applyCallback.invoke(3, true);
                return;

            case 3:
                applyCallback.invoke(3, true);
                return;

            default:
                applyCallback.invoke(null, false);
                return;
        }
    }
}
