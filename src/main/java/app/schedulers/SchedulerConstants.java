/*
 * Holds the schedulers as static constants: ten names use the IO pool, OBSERVE_SCHEDULER and MAIN
 * use the Android main thread, and WORKER and worker use the computation pool.
 */
package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers the list loads run on: loads (disk, database, network) in the background,
 * results on the main thread.
 */
public final class SchedulerConstants {
    /**
     * Schedulers.io() hands back one shared pool, so these IO names are aliases whose work
     * competes for the same threads.
     */
    public static final Scheduler IO = Schedulers.io();
    public static final Scheduler BACKGROUND = Schedulers.io();
    public static final Scheduler SUBSCRIBE_SCHEDULER = Schedulers.io();
    /**
     * Callbacks observed here run on the UI thread and must stay short.
     */
    public static final Scheduler OBSERVE_SCHEDULER = AndroidSchedulers.mainThread();
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();
    public static final Scheduler LOAD_SCHEDULER = Schedulers.io();
    public static final Scheduler DEFAULT_SCHEDULER = Schedulers.io();
    public static final Scheduler NETWORK_IO = Schedulers.io();
    public static final Scheduler io = Schedulers.io();
    public static final Scheduler ioScheduler = Schedulers.io();
    public static final Scheduler background = Schedulers.io();
    public static final Scheduler backgroundScheduler = Schedulers.io();
    /**
     * The computation pool is sized to the CPU cores, so blocking work belongs on an IO constant.
     */
    public static final Scheduler WORKER = Schedulers.computation();
    public static final Scheduler worker = Schedulers.computation();

    private SchedulerConstants() {
    }
}
