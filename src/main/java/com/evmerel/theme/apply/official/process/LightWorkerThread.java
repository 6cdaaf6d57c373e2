package com.evmerel.theme.apply.official.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * 后台任务
 */
public class LightWorkerThread {

    /**
     * One thread shared by the whole process. It is started when the class loads and this class
     * never quits it.
     */
    private static final HandlerThread sTaskThread = new HandlerThread("launcher-light-thread");
    private static final Handler sTask;

    static {
        // Java thread priority, set before start. setPriority below can change it later.
        sTaskThread.setPriority(Thread.MAX_PRIORITY);
        sTaskThread.start();
        sTask = new Handler(sTaskThread.getLooper());
    }

    /**
     * 删除任务
     */
    public void removeTask(Runnable run) {
        sTask.removeCallbacks(run);
    }

    /**
     * 删除任务
     */
    public void removeTask(Object token) {
        sTask.removeCallbacksAndMessages(token);
    }

    /**
     * Instances hold no state. Every method works on the static thread and handler, so all callers
     * share one queue.
     */
    private static volatile LightWorkerThread mLightWorkerThread;

    private LightWorkerThread() {

    }

    /**
     * Double-checked locking. The volatile field makes the published instance visible to other
     * threads.
     */
    public static LightWorkerThread getInstance() {
        if (mLightWorkerThread == null) {
            synchronized (LightWorkerThread.class) {
                if (mLightWorkerThread == null) {
                    mLightWorkerThread = new LightWorkerThread();
                }
            }
        }
        return mLightWorkerThread;
    }

    /**
     * return the workThread is alive
     */
    public static boolean isThreadAlive() {
        return sTaskThread.isAlive();
    }

    /**
     * 移除消息
     */
    public void clearTask() {
        // A null token removes every pending callback and message, including those posted by other
        // callers.
        sTask.removeCallbacksAndMessages(null);
    }

    /**
     * 获取线程的 Looper
     */
    public Looper getLooper() {
        return sTaskThread.getLooper();
    }


    /**
     * 设置优先级
     */
    public void setPriority(int priority) {
        sTaskThread.setPriority(priority);
    }

    /**
     * post a task to the handlerThread
     */
    public boolean post(Runnable r) {
        return sTask.post(r);
    }

    /**
     * post a delayed task to the handlerThread
     */
    public boolean postDelayed(Runnable r, long time) {
        return sTask.postDelayed(r, time);
    }

    /**
     * run the task immediately when already on the task thread
     */
    public void runOnTaskThread(Runnable r) {
        if (r == null) {
            return;
        }
        // On the task thread the runnable runs inline and at once, ahead of anything already
        // queued. From any other thread it is queued behind pending tasks.
        if (sTaskThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            // If we are not on the task thread, post to the task handler
            sTask.post(r);
        }
    }


}
