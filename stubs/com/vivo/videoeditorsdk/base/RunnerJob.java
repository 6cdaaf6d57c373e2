package com.vivo.videoeditorsdk.base;

// Stands in for the video editor SDK's RunnerJob, which the build lacks: one message queued on a
// task runner, with the time it is due and whether its sender waits for it.
final class RunnerJob {
    private final String mName;
    private final Message mMessage;
    private final boolean mWaiting;
    private final long mScheduleTime;
    private final long mTimeout;

    RunnerJob(String name, Message message, boolean waiting, long scheduleTime, long timeout) {
        mName = name;
        mMessage = message;
        mWaiting = waiting;
        mScheduleTime = scheduleTime;
        mTimeout = timeout;
    }

    int what() {
        return mMessage.what();
    }

    Message message() {
        return mMessage;
    }

    long scheduleTime() {
        return mScheduleTime;
    }

    // Runs the message. As in LocalRunner, codes -10 and -21 leave it unfinished: its handler
    // finishes it later.
    void onSchedule() {
        int ret = mMessage.onSchedule();
        if (ret != -10 && ret != -21) {
            mMessage.finish(mWaiting, ret);
        }
    }

    // A job dropped from the queue is finished with -7, so a waiting sender is released.
    void cancel() {
        mMessage.finish(mWaiting, -7);
    }

    // Blocks until the message is finished, at most mTimeout ms when one is set, and returns its
    // code (-2 after a timeout).
    int waitDone() {
        mMessage.waitFinish(mName, mTimeout);
        return mMessage.returnCode();
    }
}
