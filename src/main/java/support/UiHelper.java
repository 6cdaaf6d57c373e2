package support;

import app.lorrabex.RxuiLog;

/**
 * Tells a split view's listener that its panes were laid out again or changed state. The split
 * listener interfaces of the tree declare no callback, so the notice is only logged.
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static void notifyChanged(Object listener) {
        if (listener != null) {
            RxuiLog.logDebug("SplitViewHolder", "notifyChanged " + listener);
        }
    }
}
