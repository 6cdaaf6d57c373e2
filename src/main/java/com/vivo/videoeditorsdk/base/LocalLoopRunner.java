/*
 * Runs scheduled messages on the thread that creates the runner, through a Handler bound to that
 * thread's Looper. schedule wraps each message in a RunnerJob, posts it, and can block until the
 * job is done; the handler later unwraps and runs it.
 */
package com.vivo.videoeditorsdk.base;

import android.annotation.SuppressLint;
import android.os.Handler;

final class LocalLoopRunner extends TaskRunner {
    long mMaxScheduleTime = Long.MIN_VALUE;
    private LoopEventHandler mHandler;

    public LocalLoopRunner(String name) {
        mName = name;
        mHandler = new LoopEventHandler();
    }

    @Override
    public Object Handler() {
        return mHandler;
    }

    @Override
    public int schedule(Message message, boolean wait, long delayTime, long timeout) {
        int newRet = -7;
        if (mRunning == false) {
            return newRet;
        }
        int flags = message.getFlags();
        if (VE.flagIsOn(flags, 4)
                && mHandler.hasMessages(message.what())) {
            newRet = -7;
            message.finish(wait, newRet);
            return newRet;
        }
        if (VE.flagIsOn(flags, 3)) {
            mHandler.removeMessages(message.what());
        }
        long dueTime = System.currentTimeMillis() + delayTime;
        mMaxScheduleTime = Math.max(dueTime, mMaxScheduleTime);
        RunnerJob meObj = new RunnerJob(mName, message, wait, dueTime, timeout);
        if (VE.flagIsOn(flags, 1)) {
            mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(message.what(), meObj));
        } else if (VE.flagIsOn(flags, 2)) {
            mHandler.sendMessageAtTime(
                    mHandler.obtainMessage(message.what(), meObj), mMaxScheduleTime + 1);
        } else {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(message.what(), meObj), delayTime);
        }
        if (wait) {
            meObj.waitDone();
        }
        newRet = message.returnCode();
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
        mRunning = true;
        return 0;
    }

    @Override
    public int stop() {
        // Once mRunning is false, schedule returns -7 before it would touch the dropped handler.
        mRunning = false;
        mHandler = null;
        mOwner = null;
        return 0;
    }

    @SuppressLint("HandlerLeak")
    public final class LoopEventHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            RunnerJob handleJob = (RunnerJob) msg.obj;
            // Clears the job from the platform message before running it, so the message keeps no
            // reference to the job.
            msg.obj = null;
            handleJob.onSchedule();
        }
    }
}
