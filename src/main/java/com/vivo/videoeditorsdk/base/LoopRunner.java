/*
 * Runs scheduled messages on a dedicated thread with its own Looper. start launches the thread and
 * waits for it to publish the Looper before creating the handler. schedule wraps messages in
 * RunnerJobs posted to that handler, and stop quits the Looper and joins the thread. Since a
 * Thread can be started only once, a stopped runner cannot be started again.
 */
package com.vivo.videoeditorsdk.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.videoeditorsdk.utils.Logger;

final class LoopRunner extends TaskRunner {
    private final LoopThread mRunnerThread;
    private Looper mLooper = null;
    private LoopEventHandler mHandler;
    long mMaxScheduleTime = Long.MIN_VALUE;

    public LoopRunner(String name) {
        mName = name;
        mRunnerThread = new LoopThread();
    }

    @Override
    public Object Handler() {
        return mHandler;
    }

    @Override
    public int schedule(Message msg, boolean wait, long delayTime, long timeout) {
        int newRet = -7;
        if (mRunning == false) {
            return newRet;
        }
        int flags = msg.getFlags();
        if (VE.flagIsOn(flags, 4)
                && mHandler.hasMessages(msg.what())) {
            newRet = -7;
            msg.finish(wait, newRet);
            return newRet;
        }
        if (VE.flagIsOn(flags, 3)) {
            mHandler.removeMessages(msg.what());
        }
        long dueTime = System.currentTimeMillis() + delayTime;
        mMaxScheduleTime = Math.max(dueTime, mMaxScheduleTime);
        RunnerJob meObj = new RunnerJob(mName, msg, wait, dueTime, timeout);
        if (VE.flagIsOn(flags, 1)) {
            mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(msg.what(), meObj));
        } else if (VE.flagIsOn(flags, 2)) {
            mHandler.sendMessageAtTime(
                    mHandler.obtainMessage(msg.what(), meObj), mMaxScheduleTime + 1);
        } else {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(msg.what(), meObj), delayTime);
        }
        if (wait) {
            meObj.waitDone();
        }
        newRet = msg.returnCode();
        return newRet;
    }

    @Override
    public void triggerMessages(int what, boolean wait) {}

    @Override
    public void removeMessages(int what) {
        // 256 clears every pending message and callback
        if (what != 256) {
            mHandler.removeMessages(what);
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void removeMessages(Message message) {
        mHandler.removeMessages(message.what(), message.runnerTag());
    }

    @Override
    public int start() {
        Logger.i(mName, "runner start");
        mRunnerThread.start();
        int newRet = 0;
        // Checking mLooper under the thread's monitor means a notify sent before this wait is not
        // missed. If the Looper does not appear within 5000 ms, the runner stays not running but
        // start still returns 0, so later schedule calls return -7; only an interrupt returns -1.
        synchronized (mRunnerThread) {
            if (mLooper == null) {
                try {
                    mRunnerThread.wait(5000);
                } catch (InterruptedException ex) {
                    Log.e(mName, "runner wait error:" + ex.toString());
                    newRet = -1;
                }
            }
        }
        if (mLooper != null) {
            mHandler = new LoopEventHandler(mLooper);
            mRunning = true;
        }
        Logger.i(mName, "runner start done");
        return newRet;
    }

    @Override
    public int stop() {
        if (mRunning == false) {
            return 0;
        }
        Logger.i(mName, "runner stop start");
        // quitSafely lets messages already due finish and drops later ones, then join waits for
        // the loop thread to exit before the fields are cleared.
        mLooper.quitSafely();
        try {
            mRunnerThread.join();
        } catch (InterruptedException ex) {
            Log.e(mName, "runner wait error:" + ex.toString());
        }
        Logger.i(mName, "runner stop done");
        mRunning = false;
        mOwner = null;
        mLooper = null;
        mHandler = null;
        return 0;
    }

    public final class LoopThread extends Thread {
        @Override
        public void run() {
            Logger.i(mName, "loop start");
            setName(mName);
            Looper.prepare();
            // Publishes the Looper and wakes start under the same monitor that start waits on.
            synchronized (this) {
                mLooper = Looper.myLooper();
                notify();
            }
            Looper.loop();
            Logger.i(mName, "loop exit");
        }
    }

    public final class LoopEventHandler extends Handler {
        public LoopEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            RunnerJob handleJob = (RunnerJob) msg.obj;
            msg.obj = null;
            handleJob.onSchedule();
        }
    }
}
