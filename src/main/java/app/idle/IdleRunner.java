/*
 * Runs a piece of work once when the Android message queue goes idle. Kind 0 runs the runnable
 * directly. Any other kind treats it as a CacheTask and executes its target Task if one is set.
 */
package app.idle;

import android.os.MessageQueue;

import point.task.CacheTask;

import point.common.Task;

public final class IdleRunner implements MessageQueue.IdleHandler {
    public final int kind;
    public final Runnable runnable;

    public IdleRunner(int kind, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        int i = this.kind;
        Runnable typeof = this.runnable;
        switch (i) {
            case 0:
                typeof.run();
                // Returning false tells MessageQueue to remove this handler, so each IdleRunner
                // runs at most once.
                return false;
            default:
                // any other kind wraps a cache task whose pending task runs once idle
                Task task = (Task) ((CacheTask) typeof).target;
                if (task != null) {
                    task.execute();
                }
                return false;
        }

    }
}
