/*
 * Process-wide registry of countdown tasks keyed by id. addTask creates and starts a task, the
 * task's timer removes it from the map when it finishes, and stopTask cancels and removes it
 * early.
 */
package app.cpd;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

/**
 * 任务管理器：支持任意多个倒计时任务
 * <p>
 * 不同 taskId → 独立 Timer
 * 支持：add / stop
 */
public final class CountdownTaskManager {

    // taskId -> CountdownTask
    public final HashMap<String, CountdownTask> tasks = new HashMap<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static CountdownTaskManager instance;

    public static CountdownTaskManager getInstance(){
        if (instance != null) return instance;

        synchronized (CountdownTaskManager.class) {
            if (instance != null) return instance;

            instance = new CountdownTaskManager();
            return instance;
        }
    }

    /**
     * A running task with the same id makes this a no-op. A paused or stopped one is replaced by a
     * new task that starts from the full time, e.g. 30 seconds become 30000 ms ticking every 1000
     * ms.
     */
    public void addTask(String taskId, long totalSeconds) {
        if(tasks.containsKey(taskId)){
            boolean running = tasks.get(taskId).isRunning();
            if(running){
                return;
            }
        }
        CountdownTask task = new CountdownTask(this,taskId,totalSeconds * 1000L,1000L);
        // 添加任务
        tasks.put(taskId, task);
        task.start();
    }

    /**
     * 某个任务是否在运行
     */
    public boolean isTaskRunning(String taskId) {
        CountdownTask task = tasks.get(taskId);
        return task != null && task.isRunning();
    }

   /**
    * Unknown ids return quietly; known ones are cancelled and removed, so isTaskRunning then
    * reports false.
    */
   public void stopTask(String taskId) {
       if (!tasks.containsKey(taskId)){
           return;
       }
        ThemeLog.verbose("TaskTimerManager"," stopTask " + taskId);
        CountdownTask task = tasks.get(taskId);
        if (task != null) {
            task.pause();
            tasks.remove(taskId);
        }
    }
}
