/*
 * Adapts an Android Handler to RxJava's Scheduler, so tasks run on that Handler's Looper thread
 * after an optional delay. Each task is wrapped in a ScheduledRunnable that can be unposted on
 * dispose and that reports exceptions through RxPlugins rather than throwing on the Looper.
 * Workers tag their messages with themselves, so disposing a worker drops all its pending tasks at
 * once.
 */
package rx.android;

import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import evroren.RxPlugins;
import io.reactivex.Scheduler;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Direct tasks carry no token, so only the returned ScheduledRunnable can cancel them.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // A disposed worker accepts no new work and returns the shared empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Checked again after posting: if dispose ran on another thread in between, its bulk
            // removal may have missed this message, so it is removed here.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            // Drops every queued message whose obj is this worker, meaning each task it posted
            // that has not yet run.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void dispose() {
            disposed = true;
            // Matches by runnable identity, so only this task is unposted; a run already in
            // progress continues.
            handler.removeCallbacks(this);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                RxPlugins.reportUncaught(t);
            }
        }
    }
}
