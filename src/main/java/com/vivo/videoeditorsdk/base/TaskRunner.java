/*
 * Abstract base for runners that schedule, trigger and remove messages. Its factory picks the
 * concrete runner from an integer type: 0 LocalRunner, 1 ThreadRunner, 2 LoopRunner, 3
 * LocalLoopRunner, and any other value gives null.
 */
package com.vivo.videoeditorsdk.base;

public abstract class TaskRunner {
    protected String mName;
    protected Object mOwner;
    protected boolean mRunning;
    protected int mType;

    public static TaskRunner create(String name, int type) {
        TaskRunner runner = null;
        if (type == 1) {
            runner = new ThreadRunner(name);
        } else if (type == 0) {
            runner = new LocalRunner(name);
        } else if (type == 2) {
            runner = new LoopRunner(name);
        } else if (type == 3) {
            runner = new LocalLoopRunner(name);
        }
        // The type is set after construction, so mType still reads 0 inside subclass constructors.
        if (runner != null) {
            runner.mType = type;
        }
        return runner;
    }

    public abstract Object Handler();

    /**
     * Does nothing by default, like unlock; subclasses may override both.
     */
    public void lock() {}

    public abstract void removeMessages(int uniqueId);

    public abstract void removeMessages(Message msg);

    public abstract int schedule(Message msg, boolean once, long startTime, long interval);

    public void setOwner(Object owner) {
        mOwner = owner;
    }

    public abstract int start();

    public abstract int stop();

    public abstract void triggerMessages(int uniqueId, boolean until);

    public int type() {
        return mType;
    }

    public void unlock() {}
}
