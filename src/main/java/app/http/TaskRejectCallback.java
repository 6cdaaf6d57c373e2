/*
 * Callback that RetryRejectedHandler calls when it gives up on a task.
 */
package app.http;

public interface TaskRejectCallback {

    void onTaskRejected();
}
