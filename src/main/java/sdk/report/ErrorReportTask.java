/*
 * Runnable that turns one error result into a usage event. Unless the report comes from the work
 * thread, run drops it when its task is no longer in TaskTracker.runningTasks, and otherwise
 * removes the task from that list. It then builds a message from the text and throwable. The event
 * is sent only when the user has joined the experience-improvement setting.
 * TaskTracker.application must be set before run.
 */
package sdk.report;

import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public final class ErrorReportTask implements Runnable {
    public final String type;
    public final int errCode;
    public final long costTime;
    public final String msg;
    public final String taskId;
    public final Throwable throwable;
    /**
     * When true, the running-task check and the removal are both skipped.
     */
    public final boolean fromWorkThread;

    public ErrorReportTask(String type, int errCode, long costTime, String msg, Throwable throwable, boolean fromWorkThread, String taskId) {
        this.type = type;
        this.errCode = errCode;
        this.costTime = costTime;
        this.msg = msg;
        this.throwable = throwable;
        this.fromWorkThread = fromWorkThread;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        String message;
        String taskId = this.taskId;

        final boolean isFromWorkThread = fromWorkThread;

        // A null taskId is never contained in the queue, so such a report is always dropped here.
        if (!isFromWorkThread) {
            ConcurrentLinkedQueue<String> currentTasks = TaskTracker.runningTasks;
            boolean isRunningTask = currentTasks.contains(taskId);
            VLog.d("VDFP_SDK_DC", "isRunningTask " + taskId + " " + isRunningTask);
            if (!isRunningTask) {
                VLog.i("VDFP_SDK_DC.Job", "task_" + taskId + " already end. cd from workThread is not necessary. RunningTask size:" + currentTasks.size());
                return;
            }
        }

        if (!isFromWorkThread) {
            // Removing the id keeps later reports for the same task from passing the check above.
            TaskTracker.removeRunningTask(taskId);
        }

        String result = this.msg;
        Throwable error = this.throwable;
        // No throwable gives the plain msg, and a throwable with empty msg gives t: plus its stack
        // text. With both, a JSON object with msg and t is built, and only this form is cut to
        // 2048 characters.
        if (error != null) {
            if (TextUtils.isEmpty(result)) {
                message = "t:" + TaskTracker.throwableToString(error);
            } else {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("msg", result);
                    obj.put("t", TaskTracker.throwableToString(error));
                    message = obj.toString();
                    if (message.length() > 2048) {
                        message = message.substring(0, 2048);
                    }
                } catch (JSONException ex) {
                    VLog.e("VDFP_SDK_DC", "json error", ex);
                    // The JSON error is then described instead of the original throwable.
                    message = "WTF:" + TaskTracker.throwableToString(ex);
                }
            }
        } else {
            message = result;
        }
        Map<String, String> map = createMap(TaskTracker.caller, this.type, this.errCode, this.costTime, taskId, message);
        // The setting is read as an int defaulting to 0, and only the value 1 counts as joined.
        boolean isAgree = Settings.System.getInt(TaskTracker.application.getApplicationContext().getContentResolver(), "user_experience_improve_plan", 0) == 1;
        VLog.d("VDFP_SDK_DC", "isJoinPlan:" + isAgree + ", event:" + map);
        if (isAgree) {
            Tracker.onSingleEvent(new SingleEvent("S829", "S829|10001", System.currentTimeMillis(), 1000L, map));
        }
    }

    /**
     * LinkedHashMap keeps the fields in insertion order. Values may be null, e.g. taskID for an
     * exception without a task id.
     */
    private static Map<String, String> createMap(String application, String type, int errCode, long costTime, String taskId, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("sdkVer", "1.2.0.1");
        m.put("caller", application);
        m.put("type", type);
        m.put("err", Integer.toString(errCode));
        m.put("costTime", Long.toString(costTime));
        m.put("taskID", taskId);
        m.put("msg", message);
        return m;
    }
}
