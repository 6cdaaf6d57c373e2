package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers the list loads run on: loads (disk, database, network) in the background,
 * results on the main thread.
 */
public final class SchedulerConstants {
    public static final Scheduler IO = Schedulers.io();
    public static final Scheduler BACKGROUND = Schedulers.io();
    public static final Scheduler SUBSCRIBE_SCHEDULER = Schedulers.io();
    public static final Scheduler OBSERVE_SCHEDULER = AndroidSchedulers.mainThread();

    private SchedulerConstants() {
    }
}
