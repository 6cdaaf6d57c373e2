package app.util.display;

import ai.callback.BelveLiaTask;
import app.daltetra.AiLog;

import java.util.TimerTask;

/**
 * Kind 0 ends a NewFileTask recording; any other kind fails an BelveLiaTask with error 61002.
 */
public final class TimeoutTask extends TimerTask {
    public final int kind;
    public final Object target;
    public TimeoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NewFileTask task = (NewFileTask) target;
                TrafficRecorder.finish(task.recorder);
                return;
            }
            default: {
                BelveLiaTask task = (BelveLiaTask) target;
                AiLog.debugTagged("BelveLiaTask", "totalTimer.start");
                // The status is set before cancel; the error is still delivered after the cancel.
                task.result.status = 4;
                task.cancel();
                BelveLiaTask.dispatchError(61002, task, Boolean.TRUE, "total time out");
                return;
            }
        }
    }
}
