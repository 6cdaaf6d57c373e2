/*
 * Groups tagged runnables, posts them to ThreadManager and lets a caller wait for them. Tasks are
 * added with add and then started with start, which counts them on a CountDownLatch that
 * awaitComplete waits on. startWithoutBlocking posts them instead and creates no latch.
 */
package threadtasks;

import android.util.Pair;

import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingThreadTasks {
    /**
     * Created on the first add. It holds Pair<Runnable, String> entries in insertion order, and
     * each entry's position becomes the index shown in that task's logs.
     */
    public ArrayList tasks;
    public CountDownLatch latch;
    public final String name;

    public BlockingThreadTasks(String name) {
        this.name = name;
    }

    public void add(Runnable runnable, String taskTag) {
        // Null runnables are dropped; a null tag is kept and logs as null.
        if (runnable == null) {
            return;
        }
        if (this.tasks == null) {
            this.tasks = new ArrayList();
        }
        this.tasks.add(new Pair<Runnable, String>(runnable, taskTag));
    }

    public boolean awaitComplete(long timeout) {
        // No latch exists until start posts tasks, so before that there is nothing to wait for.
        if (latch == null) {
            ThemeLog.nof("BlockingThreadTasks", "awaitComplete finish, mTaskName=" + name);
            return true;
        }
        ThemeLog.nof("BlockingThreadTasks", name + " start awaitComplete, timeout is " + timeout);
        boolean result = true;

        try {
            // A positive timeout is in milliseconds and gives false if the tasks have not all
            // finished in time; zero or less waits without limit.
            if (timeout > 0) {
                result = latch.await(timeout, TimeUnit.MILLISECONDS);
                ThemeLog.nof("BlockingThreadTasks", name + " awaitComplete result is " + result);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            ThemeLog.nofe("BlockingThreadTasks", e.getMessage());
        } finally {
            ThemeLog.nof("BlockingThreadTasks", name + " end awaitComplete");
        }

        return result;
    }

    public void start() {
        if (tasks != null && !tasks.isEmpty()) {
            ThemeLog.nof("BlockingThreadTasks", name + " start Tasks, count is " + tasks.size());
            // The latch is sized to the list before any task is posted, so a task that finishes
            // quickly never counts down a missing latch. Tasks added after this call are neither
            // counted nor posted.
            latch = new CountDownLatch(tasks.size());

            for (int i = 0; i < tasks.size(); ++i) {
                Pair<Runnable, String> taskPairTemp = (Pair) tasks.get(i);
                if (taskPairTemp != null) {
                    Runnable runnable = taskPairTemp.first;
                    ThreadManager.getInstance().postRunnable(new BlockingTaskRunnable(this, i, taskPairTemp, runnable, 1));
                }
            }
        }
    }

    public void startWithoutBlocking() {
        if (tasks != null && !tasks.isEmpty()) {
            ThemeLog.nof("BlockingThreadTasks", name + " start not blocking Tasks, count is " + tasks.size());

            // The list is kept after posting, so calling either start method again posts every
            // task again.
            for (int i = 0; i < tasks.size(); ++i) {
                Pair<Runnable, String> taskPairTemp = (Pair) tasks.get(i);
                if (taskPairTemp != null) {
                    Runnable runnable = taskPairTemp.first;
                    ThreadManager.getInstance().postRunnable(new BlockingTaskRunnable(this, i, taskPairTemp, runnable, 0));
                }
            }

        }
    }
}
