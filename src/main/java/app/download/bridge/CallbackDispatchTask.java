/*
 * Dispatches a single download-related event payload on the SafeRunnable2 execution path. The int
 * type chooses where it goes. Type 0 broadcasts it to the page callbacks kept as keys of
 * PointManager.taskCallbacks. Type 1 sends it to the wrapper's status JS callbacks through callJs.
 * Any other type sends it to the wrapper's progress JS callbacks. All fields are fixed at
 * construction, so each instance delivers one payload once per run.
 */
package app.download.bridge;

import android.text.TextUtils;

import app.util.display.ThemeUiUtils;
import com.vivo.galvezo.listener.IPointTaskPageCallback;
import point.task.PointHolder;
import point.task.PointManager;
import app.task.Logger2;
import app.util.SafeRunnable2;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public final class CallbackDispatchTask extends SafeRunnable2 {

    /**
     * Branch selector for execute: 0 means page callbacks, 1 means status callbacks, and 2 or any
     * other value means progress callbacks.
     */
    public final int type;
    /**
     * Only cases 1 and 2 read this wrapper; case 0 never touches it.
     */
    public final WebViewWrapper jsCallback;
    public final String payload;

    public CallbackDispatchTask(WebViewWrapper jsCallback, String payload, int type) {
        this.type = type;
        this.jsCallback = jsCallback;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        WebViewWrapper jsCallback = this.jsCallback;
        String payload = this.payload;
        switch (this.type) {
            case 0: {
                PointManager a = PointHolder.instance;
                // Loops over a copy of the taskCallbacks keys, so changes to it made while
                // onEvent runs do not disturb this iteration.
                Set<?> webContainerCallbacksSet = new HashSet<>(((AbstractMap<?, ?>) a.taskCallbacks).keySet());
                // When there are no registered page callbacks, nothing is sent and the method
                // returns.
                if (!ThemeUiUtils.isEmptyCollection(webContainerCallbacksSet)) {
                    for (IPointTaskPageCallback containerCallback : (Set<IPointTaskPageCallback>) webContainerCallbacksSet) {
                        // Null keys are skipped so that one missing entry does not stop delivery
                        // to the rest.
                        if (containerCallback == null) {
                            continue;
                        }
                        containerCallback.onEvent(payload);
                    }
                }
                return;
            }
            case 1: {
                // The status set holds JS callback names; each non-empty name is called with the
                // same payload.
                if (!ThemeUiUtils.isEmptyCollection(jsCallback.statusCallbacks)) {
                    for (String callback : (Set<String>) jsCallback.statusCallbacks) {
                        if (TextUtils.isEmpty(callback)) {
                            continue;
                        }
                        Logger2.debug("WebViewWrapper", "returnDownloadStatus：callback=" + callback);
                        jsCallback.callJs(callback, payload);
                    }
                }
                return;
            }
            case 2:
            // The default shares the progress branch, so an unexpected type such as 5 still
            // delivers the payload as progress.
            default: {
                if (!ThemeUiUtils.isEmptyCollection(jsCallback.progressCallbacks)) {
                    for (String callback : (Set<String>) jsCallback.progressCallbacks) {
                        if (TextUtils.isEmpty(callback)) {
                            continue;
                        }
                        Logger2.debug("WebViewWrapper", "returnDownloadProgress：callback=" + callback);
                        jsCallback.callJs(callback, payload);
                    }
                }
            }
        }
    }
}
