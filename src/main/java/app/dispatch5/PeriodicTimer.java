/*
 * Records the intervals between timer ticks as entries in the shared DispatchAdapter list, with
 * each timer's own lock guarding its state. On each run, TimerCheckTask calls recordTick and then
 * stamps lastTick. cancel sets stopped, records the interval still open, zeroes lastTick and
 * cancels the Timer.
 */
package app.dispatch5;

import app.responsive.LocationConfigHolder;
import app.snackbar.CvResult;

import java.util.LinkedList;
import java.util.Timer;

public final class PeriodicTimer {

    public PeriodicTimer(String name, int taskType, long interval) {
        this.interval = interval;
        LocationConfigHolder.defaultConfig.requestLocation();
    }

    /**
     * Holding lock makes cancel exclusive with TimerCheckTask.run, which checks stopped under the
     * same lock, so no tick is recorded once cancel has run.
     */
    public void cancel() {
        synchronized (lock) {
            stopped = true;
            recordTick();
            lastTick = 0;
            resetOnStop = true;
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        }
    }

    /**
     * Creates the shared adapter lazily with double-checked locking, then adds a record only for a
     * real interval. lastTick 0 (never ticked, or reset by cancel) adds nothing. lastTick 1000
     * with now 4000 adds one.
     */
    public void recordTick() {
        if (DispatchAdapter.instance == null) {
            synchronized (DispatchAdapter.class) {
                if (DispatchAdapter.instance == null) {
                    DispatchAdapter.instance = new DispatchAdapter(0);
                }
            }
        }
        DispatchAdapter adapter = DispatchAdapter.instance;
        long start = lastTick;
        long end = System.currentTimeMillis();
        synchronized (adapter) {
            // keeps at most 100 records
            if (((LinkedList) adapter.target).size() == 100) {
                ((LinkedList) adapter.target).remove(0);
            }
            if (start > 0L && start <= end) {
                ((LinkedList) adapter.target).add(new CvResult());
            }
        }
    }

    public final Object lock = new Object();

    public final long interval;

    public boolean resetOnStop = true;

    public long lastTick = 0;

    public boolean stopped = false;

    public Timer timer;

}
