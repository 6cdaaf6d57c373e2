/*
 * Same task as ForceStopPkgsRunnable: it calls ThemeUtils.forceStopPkgsAfterFontWeightChanged with
 * the application instance.
 */
package app.task;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

public final class ForceStopPkgsRunnableAlt implements Runnable {

    public ForceStopPkgsRunnableAlt() {
    }

    @Override
    public void run() {
        ThemeUtils.forceStopPkgsAfterFontWeightChanged(ThemeApp.getInstance());
    }
}
