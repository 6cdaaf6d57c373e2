/*
 * Dispatches messages for an EventReporter. What 101 runs reportOnce for the trace id in obj and
 * then drops that id from pendingMessages; what 102 runs tryReport while holding the reporter's
 * lock.
 */
package app.quality;

import android.os.Handler;
import android.os.Message;

import com.vivo.vcodecommon.logcat.LogUtil;

public class ReportMessageCallback implements Handler.Callback {
    public final EventReporter manager;

    public ReportMessageCallback(EventReporter manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final EventReporter manager = this.manager;
        try {
            switch (msg.what) {
                case 101:
                    final String traceId = (String) msg.obj;
                    manager.reportOnce(traceId);
                    synchronized (manager.pendingMessages) {
                        manager.pendingMessages.remove(traceId);
                    }
                    break;
                case 102:
                    final String traceId2 = (String) msg.obj;
                    synchronized (manager.lock) {
                        // A 102 message posted without obj reports as "unknown".
                        manager.tryReport(traceId2 != null ? traceId2 : "unknown");
                    }
                    break;
                default:
                    LogUtil.e(EventReporter.TAG, "forever reach");
            }
        } catch (Throwable e) {
            LogUtil.e(EventReporter.TAG, "report error ", e);
        }
        return true;
    }
}
