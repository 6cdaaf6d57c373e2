/*
 * Runs queued jobs on one dedicated thread, ordered by absolute due time. schedule() turns a
 * relative delay into a wall-clock time, applies the message's flags and links a RunnerJob into
 * mJobQueue. run() sleeps on that list's monitor until the head job is due, then executes it
 * outside the lock. Every read or change of the queue synchronizes on mJobQueue, and schedule()
 * notifies that monitor whenever the head may have changed. start() must come before schedule(),
 * which refuses jobs while mRunning is false, and stop() posts an Integer.MAX_VALUE message and
 * joins the thread.
 */
package com.vivo.videoeditorsdk.base;

import android.util.Log;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

final class ThreadRunner extends TaskRunner implements Runnable {
    /**
     * Kept sorted by scheduleTime, earliest first, except where a message's flags force head or
     * tail placement; also the monitor the worker thread waits on.
     */
    private final LinkedList<RunnerJob> mJobQueue;
    private final Thread mRunnerThread;

    public ThreadRunner(String paramName) {
        super();
        mJobQueue = new LinkedList<RunnerJob>();
        mName = paramName;
        // The thread is only created here and is not started until start(), so schedule() returns
        // -7 until then.
        mRunnerThread = new Thread(this);
        mRunning = false;
    }

    @Override
    public Object Handler() {
        return mRunnerThread;
    }

    @Override
    public void removeMessages(int what) {
        synchronized (mJobQueue) {
            ListIterator<RunnerJob> iterator = mJobQueue.listIterator();
            while (iterator.hasNext()) {
                RunnerJob job = iterator.next();
                // 256 removes every queued job
                if (what == 256 || job.what() == what) {
                    job.cancel();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Matches by object identity, not by what, and removes only the first job that carries this
     * exact Message.
     */
    @Override
    public void removeMessages(Message message) {
        synchronized (mJobQueue) {
            ListIterator<RunnerJob> iterator = mJobQueue.listIterator();
            while (iterator.hasNext()) {
                RunnerJob job = iterator.next();
                if (message == job.message()) {
                    job.cancel();
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public void run() {
        Logger.i(mName, "thread start");
        mRunnerThread.setName(mName);

        // Each pass re-reads the head under the lock, because schedule() may have inserted an
        // earlier job while the thread was waiting.
        while (true) {
            RunnerJob job;
            synchronized (mJobQueue) {
                long schedulingTime;
                long currentTime;
                if (mJobQueue.size() > 0) {
                    job = mJobQueue.getFirst();
                    currentTime = System.currentTimeMillis();
                    schedulingTime = job.scheduleTime() - currentTime;
                } else {
                    job = null;
                    schedulingTime = 0x3FFFFFFF;
                }
                // Waits until the head is due or schedule() notifies; an empty queue waits a long
                // bounded time. After waking, the loop starts over instead of assuming the head is
                // now due.
                if (schedulingTime > 0) {
                    try {
                        mJobQueue.wait(schedulingTime);
                    } catch (InterruptedException interruptedException) {
                        Log.d(mName, "wait error:" + interruptedException.toString());
                        break;
                    }
                    continue;
                }
                mJobQueue.removeFirst();
                // Integer.MAX_VALUE is the quit message posted by stop()
                if (job.what() == Integer.MAX_VALUE) {
                    mRunning = false;
                    break;
                }
            }
            // The job runs after the lock is released, so other threads can keep scheduling or
            // removing jobs while it executes.
            job.onSchedule();
        }
        // Reached on the quit message or on interrupt; any jobs still queued, such as ones delayed
        // past the quit message, are cancelled.
        for (RunnerJob runnerJob : mJobQueue) {
            runnerJob.cancel();
        }
        mJobQueue.clear();
        Logger.i(mName, "thread exit");
    }

    @Override
    public int schedule(Message message, boolean waiting, long schedulingTime, long duration) {
        RunnerJob job;
        // The delay argument becomes an absolute time, e.g. a delay of 500 at time 10000 yields a
        // due time of 10500.
        long currentTime = System.currentTimeMillis();
        schedulingTime += currentTime;
        synchronized (mJobQueue) {
            if (!mRunning) {
                return -7;
            }
            int size = mJobQueue.size();
            int flags = message.getFlags();
            // With flag 4 a message is dropped with -7 if a job with the same what is already
            // queued; with flag 3 older jobs with that what are removed first.
            if (VE.flagIsOn(flags, 4) && size > 0) {
                Iterator<RunnerJob> iterator = mJobQueue.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().what() == message.what()) {
                        message.finish(waiting, -7);
                        return -7;
                    }
                }
            } else if (VE.flagIsOn(flags, 3) && size > 0) {
                ListIterator<RunnerJob> iterator = mJobQueue.listIterator();
                while (iterator.hasNext()) {
                    if (iterator.next().what() == message.what()) {
                        iterator.remove();
                    }
                }
            }
            job = new RunnerJob(mName, message, waiting, schedulingTime, duration);
            // Flag 2 appends without regard to time, and only wakes the thread when the new job is
            // the only one, since otherwise the head is unchanged.
            if (VE.flagIsOn(flags, 2)) {
                mJobQueue.addLast(job);
                if (mJobQueue.size() == 1) {
                    mJobQueue.notify();
                }
            } else if (VE.flagIsOn(flags, 1) || size == 0) {
                mJobQueue.addFirst(job);
                mJobQueue.notify();
            } else {
                // insert after the last job scheduled no later than this one
                ListIterator<RunnerJob> iterator = mJobQueue.listIterator(size);
                while (iterator.hasPrevious()) {
                    if (iterator.previous().scheduleTime() <= schedulingTime) {
                        iterator.next();
                        break;
                    }
                }
                // Equal due times keep arrival order. E.g. for queued times 100, 200 and 300, a
                // new time of 250 stops at 200 and goes between 200 and 300; if no earlier job
                // exists the iterator ends at the front.
                iterator.add(job);
                // A job placed at index 0 is due sooner than the old head, so the sleeping thread
                // must recompute its wait.
                if (iterator.previousIndex() == 0) {
                    mJobQueue.notify();
                }
            }
        }
        // When waiting, the caller blocks until the job reports a result, and that result is
        // returned instead of 0.
        if (waiting) {
            return job.waitDone();
        }
        return 0;
    }

    @Override
    public int start() {
        Logger.i(mName, "runner start");
        // A Java Thread can only be started once, so this guard also keeps repeated start() calls
        // from starting it again.
        if (!mRunning) {
            mRunnerThread.start();
            mRunning = true;
        }
        Logger.i(mName, "runner start done");
        return 0;
    }

    @Override
    public int stop() {
        if (!mRunning) {
            return 0;
        }
        Logger.i(mName, "runner stop start");
        // The quit message has delay 0, so it lands after every job already due and ahead of jobs
        // scheduled for later.
        Message message = new Message(Integer.MAX_VALUE);
        schedule(message, false, 0, 0);
        int result = 0;
        try{
            // Waits at most 6000 ms for the thread to finish; after that mRunning is cleared
            // whether or not it has exited.
            mRunnerThread.join(6000L);
        } catch (InterruptedException e) {
            Log.e(mName, "runner wait error:" + e.toString());
            result = -1;
        }
        mRunning = false;
        mOwner = null;
        Logger.i(mName, "runner stop done");
        return result;
    }

    /**
     * Runs matching jobs right away on the calling thread while the queue lock is held, scanning
     * from the tail, so with triggerAll false only the last queued match runs.
     */
    @Override
    public void triggerMessages(int what, boolean triggerAll) {
        synchronized (mJobQueue) {
            Iterator<RunnerJob> iterator = mJobQueue.descendingIterator();
            while (iterator.hasNext()) {
                RunnerJob job = iterator.next();
                if (job.what() == what) {
                    job.onSchedule();
                    iterator.remove();
                    if (!triggerAll) {
                        break;
                    }
                }
            }
        }
    }
}
