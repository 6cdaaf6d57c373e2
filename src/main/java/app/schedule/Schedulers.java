/*
 * Creates the computation, io and new-thread schedulers once, in the static initializer, by
 * passing RxPlugins.createScheduler one Callable per scheduler and storing what it returns. Each
 * Callable reads a nested holder class, so a scheduler object is built only when the JVM first
 * initializes that holder.
 */
package app.schedule;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import evroren.RxPlugins;

public final class Schedulers {
    public static final Scheduler computation;
    public static final Scheduler io;
    public static final Scheduler newThread;

    /**
     * Holder idiom: INSTANCE is built on first access to this nested class, and class
     * initialization guarantees that happens once even across threads.
     */
    public static final class NewThreadHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }

    public static final class SingleHolder {
        public static final Scheduler INSTANCE = new SingleScheduler();
    }

    static {
        final Callable<Scheduler> callable = new Callable<Scheduler>() {
            @Override
            public Scheduler call() throws Exception {
                return SingleHolder.INSTANCE;
            }
        };
        RxPlugins.createScheduler(callable);
        final Callable<Scheduler> callable2 = new Callable<Scheduler>() {
            @Override
            public Scheduler call() throws Exception {
                return ComputationHolder.INSTANCE;
            }
        };
        // The public fields are final and assigned only in this block, so their values are fixed
        // once the class has loaded.
        computation = RxPlugins.createScheduler(callable2);
        final Callable<Scheduler> callable3 = new Callable<Scheduler>() {
            @Override
            public Scheduler call() throws Exception {
                return IoHolder.INSTANCE;
            }
        };
        io = RxPlugins.createScheduler(callable3);
        TrampolineScheduler trampoline = TrampolineScheduler.instance();
        TrampolineScheduler trampolineAgain = TrampolineScheduler.instance();
        final Callable<Scheduler> callable4 = new Callable<Scheduler>() {
            @Override
            public Scheduler call() throws Exception {
                return NewThreadHolder.INSTANCE;
            }
        };
        newThread = RxPlugins.createScheduler(callable4);
    }

}
