/*
 * Static state shared by error reporting: ids of running tasks, the caller name, the Handler that
 * runs report tasks and the Application used for settings lookups. handler and application start
 * null and must be set before reportGetDfpError or a report task runs.
 */
package sdk.report;

import android.app.Application;
import android.os.Handler;

import com.vivo.dfpsdk.utils.VDFPException;

import java.util.concurrent.ConcurrentLinkedQueue;

import vivo.util.VLog;

public abstract class TaskTracker {
    /**
     * Ids checked and removed by ErrorReportTask.run for reports not from the work thread.
     */
    public static final ConcurrentLinkedQueue<String> runningTasks = new ConcurrentLinkedQueue();
    public static String caller = "Unknown";
    public static Handler handler = null;
    public static Application application = null;

    /**
     * Only a VDFPException supplies a task id; any other throwable reports with a null id. The
     * task is marked as from the work thread, so it skips the running-task check.
     */
    public static void reportGetDfpError(int errCode, long costMillis, Throwable t) {
        String taskId = null;
        if (t instanceof VDFPException) {
            taskId = ((VDFPException) t).getTaskID();
        }

        handler.post(new ErrorReportTask("GetDFP", errCode, costMillis, null, t, true, taskId));
    }

    /**
     * 以字符串格式输出异常链调用栈
     */
    public static String throwableToString(final Throwable t) {
        // With a cause, only t's first frame is kept as t0, followed by every frame of the cause
        // as ct0, ct1 and so on; deeper causes are not followed. Without a cause, every frame of t
        // is listed as t0, t1 and so on.
        StringBuilder sb = new StringBuilder(t.toString());
        StackTraceElement[] stack = t.getStackTrace();
        Throwable cause = t.getCause();
        if (cause != null) {
            if (stack.length > 0) {
                sb.append(", t0:");
                sb.append(stack[0].toString());
            }
            sb.append(", cause:");
            sb.append(cause.toString());
            stack = cause.getStackTrace();
            for (int i = 0; i < stack.length; ++i) {
                sb.append(", ct");
                sb.append(i);
                sb.append(":");
                sb.append(stack[i].toString());
            }
            return sb.toString();
        }

        for (int i = 0; i < stack.length; ++i) {
            sb.append(", t");
            sb.append(i);
            sb.append(":");
            sb.append(stack[i].toString());
        }
        return sb.toString();
    }

    /**
     * Logs whether the id was present; removing an absent or null id changes nothing.
     */
    public static void removeRunningTask(final String taskId) {
        ConcurrentLinkedQueue<String> tasks = runningTasks;
        boolean isRemoved = tasks.remove(taskId);
        VLog.d("VDFP_SDK_DC", "removeRunningTask " + taskId + " " + isRemoved + " RunningTask size:" + tasks.size());
    }
}
