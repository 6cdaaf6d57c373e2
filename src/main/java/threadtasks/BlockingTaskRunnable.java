/*
 * Runs one task posted by BlockingThreadTasks. It logs the task's start, any Exception it throws
 * and the elapsed milliseconds, tagged with the owner's name, the task index and the task tag.
 */
package threadtasks;

import android.util.Pair;

import com.evmerel.theme.utils.ThemeLog;

public final class BlockingTaskRunnable implements Runnable {
    // 0: fire-and-forget task, otherwise counts down the owner's latch when done
    public final int mode;
    /**
     * The owner supplies the name used in logs and, for non-zero mode, the latch that is counted
     * down when the task ends.
     */
    public final BlockingThreadTasks owner;
    public final int index;
    /**
     * Pair of the runnable and its tag; second is cast to String for logging.
     */
    public final Pair taskPair;
    public final Runnable runnable;

    /**
     * BlockingThreadTasks passes mode 1 from start and mode 0 from startWithoutBlocking.
     */
    public BlockingTaskRunnable(BlockingThreadTasks owner, int index, Pair taskPair, Runnable runnable, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.taskPair = taskPair;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BlockingThreadTasks tasks = this.owner;
                long startTime = System.currentTimeMillis();

                try {
                    ThemeLog.nof("BlockingThreadTasks", tasks.name + " run start, index is " + this.index + ", taskTag=" + (String)this.taskPair.second);
                    // A null runnable is skipped, and Exceptions are caught here, so an Exception
                    // never propagates out of run.
                    if (this.runnable != null) {
                        this.runnable.run();
                    }
                } catch (Exception e) {
                    ThemeLog.nofe("BlockingThreadTasks", "start runnable taskTag=" + (String)this.taskPair.second + ", error: ", e);
                } finally {
                    long consumeTime = System.currentTimeMillis() - startTime;
                    ThemeLog.nof("BlockingThreadTasks", tasks.name + " run end, index is " + this.index + ", taskTag=" + (String)this.taskPair.second + ", consumeTimeMillis=" + consumeTime);
                }
                break;
            default:
                // Same steps as case 0, except for the latch countdown in finally.
                tasks = this.owner;
                startTime = System.currentTimeMillis();

                try {
                    ThemeLog.nof("BlockingThreadTasks", tasks.name + " run start, index is " + this.index + ", taskTag=" + (String)this.taskPair.second);
                    if (this.runnable != null) {
                        this.runnable.run();
                    }
                } catch (Exception e) {
                    ThemeLog.nofe("BlockingThreadTasks", "start runnable taskTag=" + (String)this.taskPair.second + ", error: ", e);
                } finally {
                    // Counting down in finally means the owner's count still drops when the task
                    // throws or is null, so awaitComplete is not held up by a failed task. The
                    // latch is read at run time, so it must exist before posting, and start
                    // creates it first.
                    tasks.latch.countDown();
                    long consumeTime = System.currentTimeMillis() - startTime;
                    ThemeLog.nof("BlockingThreadTasks", tasks.name + " run end, index is " + this.index + ", taskTag=" + (String)this.taskPair.second + ", consumeTimeMillis=" + consumeTime);
                }
                break;
        }
    }
}
