/*
 * Timer task that, unless its PeriodicTimer is stopped, records the interval since the previous
 * tick and then marks now as the new tick; every taskType runs the same steps.
 */
package app.dispatch5;

import java.util.TimerTask;

public final class TimerCheckTask extends TimerTask {

    public TimerCheckTask(PeriodicTimer timer, int type) {
        this.timer = timer;
        this.taskType = type;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                synchronized (timer.lock) {
                    if (!timer.stopped) {
                        // recordTick reads the old lastTick, so stamping first would lose the
                        // elapsed interval; the first run finds lastTick 0 and records nothing.
                        timer.recordTick();
                        timer.lastTick = System.currentTimeMillis();
                    }
                }
                break;
            default:
                synchronized (timer.lock) {
                    if (!timer.stopped) {
                        timer.recordTick();
                        timer.lastTick = System.currentTimeMillis();
                    }
                }
        }
    }

    public final int taskType;

    public final PeriodicTimer timer;

}
