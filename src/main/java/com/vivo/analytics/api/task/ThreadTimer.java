/*
 * Times a stretch of work on one thread and can rename that thread meanwhile. start records
 * elapsedRealtime and, for a non-empty name, saves the current thread name and sets the new one;
 * stop returns the milliseconds since start, puts the saved name back and clears the state. Both
 * act on Thread.currentThread(), so they must run on the same thread.
 */
package com.vivo.analytics.api.task;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class ThreadTimer {
    private static final long TIMEOUT = TimeUnit.MINUTES.toMillis(2);
    private long startTime = 0;
    private String previousName = "";
    private static final String TAG = "NamedValue";

    public void reset() {
        startTime = 0;
        previousName = "";
    }

    public void start(String realName) {
        startTime = SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(realName)) {
            previousName = Thread.currentThread().getName();
            if (TextUtils.isEmpty(previousName)) {
                previousName = "";
            }
            Thread.currentThread().setName(realName);
        }
    }

    public long stop(int expect, String name, boolean shouldClearName) {
        // Example: start at 1000 and stop at 1250 gives 250; with no prior start, startTime is 0
        // and the result is the whole elapsedRealtime.
        long usedTime = SystemClock.elapsedRealtime() - startTime;
        // An empty name at start saved nothing, so the thread keeps whatever name it has.
        if (!TextUtils.isEmpty(previousName)) {
            Thread.currentThread().setName(previousName);
        }
        startTime = 0;
        previousName = "";
        return usedTime;
    }

    public long getElapsed() {
        return stop(-1, "", true);
    }

    public void startTiming() {
        start("");
    }
}
