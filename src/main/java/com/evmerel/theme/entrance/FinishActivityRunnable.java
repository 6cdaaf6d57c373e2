/*
 * Calls finish() on the activity held by the given ActivityWatchdogRunnable, and is meant to be
 * run on that activity's UI thread.
 */
package com.evmerel.theme.entrance;

public final class FinishActivityRunnable implements Runnable {

    public final ActivityWatchdogRunnable listener;

    public FinishActivityRunnable(ActivityWatchdogRunnable activityWatchdogRunnable) {
        this.listener = activityWatchdogRunnable;
    }


    @Override
    public void run() {
        this.listener.activity.finish();
    }


}
