package support;

import app.lorrabex.RxuiLog;

/**
 * Hands a seek bar event on to a listener whose interface of the tree declares no callback
 * (SeekbarCallback and the like), so the event is only logged.
 */
public final class ListenerHelper {
    private ListenerHelper() {
    }

    public static void handle(Object listener) {
        if (listener != null) {
            RxuiLog.logDebug("SeekbarListener", "handle " + listener);
        }
    }
}
