/*
 * Runs ThemeUtils.forceStopPkgsAfterFontWeightChanged with the application instance, as a task for
 * a worker thread.
 */
package app.task;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

public final class ForceStopPkgsRunnable implements Runnable {

    public ForceStopPkgsRunnable() {
    }

    @Override
    public void run() {
        ThemeUtils.forceStopPkgsAfterFontWeightChanged(ThemeApp.getInstance());
    }
}
