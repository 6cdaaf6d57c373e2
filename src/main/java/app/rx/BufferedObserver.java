/*
 * Serializes events from a switchable inner source onto one downstream Observer. Each call
 * enqueues a (sender, notification) pair and drains; the wip counter lets one thread drain while
 * others only raise it, making that drainer loop again. Pairs whose sender is not the current
 * inner are skipped, dropping a replaced source's late events. Errors and completion clear the
 * queue and dispose the upstream.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.util.NotificationLite;

import evroren.RxPlugins;
import io.reactivex.Observer;

public final class BufferedObserver<T> extends WipCounter implements Disposable {

    public final Observer<? super T> downstream;

    public final io.reactivex.internal.queue.SpscLinkedArrayQueue<Object> queue;

    /**
     * Source whose events are currently delivered; starts as EmptyDisposable and is swapped only
     * inside drain.
     */
    public volatile Disposable inner;

    public Disposable upstream;

    /**
     * Set on disposal or the first terminal event; afterwards next and disposable enqueue nothing
     * and return false.
     */
    public volatile boolean done;

    public BufferedObserver(Observer<? super T> downstream, Disposable cancel, int bufferSize) {
        this.downstream = downstream;
        this.upstream = cancel;
        this.queue = new io.reactivex.internal.queue.SpscLinkedArrayQueue<>(bufferSize);
        this.inner = EmptyDisposable.INSTANCE;
    }

    @Override
    public void dispose() {
        if (!done) {
            done = true;
            disposeUpstream();
        }
    }

    /**
     * Dispose the upstream cancellable exactly once/atomically with
     * setting it.
     */
    public void disposeUpstream() {
        Disposable ud = upstream;
        upstream = null;
        if (ud != null) {
            ud.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        Disposable ud = upstream;
        return ud != null ? ud.isDisposed() : done;
    }

    public boolean next(T value, Disposable sender) {
        if (!done) {
            queue.offer(sender, NotificationLite.next(value));
            drain();
            return true;
        }
        return false;
    }

    public void error(Throwable e, Disposable sender) {
        if (!done) {
            queue.offer(sender, NotificationLite.<T>error(e));
            drain();
        } else {
            RxPlugins.reportUncaught(e);
        }
    }

    /**
     * Unlike next, it enqueues even when done; drain then skips onComplete but still clears the
     * queue.
     */
    public void complete(Disposable sender) {
        queue.offer(sender, NotificationLite.<T>complete());
        drain();
    }

    /**
     * Paired with the inner that is current now, so the switch is skipped if another switch
     * replaced inner before drain reaches it.
     */
    public boolean disposable(Disposable second) {
        if (!done) {
            Disposable sender = this.inner;
            queue.offer(sender, NotificationLite.<T>disposable(second));
            drain();
            return true;
        }
        return false;
    }

    public void drain() {
        // Only the caller that moves wip from 0 drains; later callers leave their increment as
        // missed work.
        if (this.wip.getAndIncrement() != 0) {
            return;
        }

        final io.reactivex.internal.queue.SpscLinkedArrayQueue<Object> q = queue;
        final Observer<? super T> actual = downstream;

        int missed = 1;

        // The queue holds (sender, notification) pairs; only pairs from the current inner source are delivered
        for (;;) {

            Object o = q.poll();
            if (o == null) {
                // E.g. missed 1 with two calls meanwhile: wip drops from 3 to 2, so polling
                // resumes.
                missed = this.wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                continue;
            }

            Object value = q.poll();

            if (o == inner) {
                if (NotificationLite.isDisposable(value)) {
                    Disposable second = NotificationLite.getDisposable(value);
                    // The old inner is always disposed; the new one is kept, or disposed at once
                    // if the stream already ended.
                    inner.dispose();
                    if (!done) {
                        inner = second;
                    } else {
                        second.dispose();
                    }
                } else if (NotificationLite.isError(value)) {
                    // Dropping queued pairs stops anything from reaching downstream after the
                    // terminal event.
                    q.clear();
                    disposeUpstream();
                    Throwable ex = NotificationLite.getError(value);
                    if (!done) {
                        done = true;
                        actual.onError(ex);
                    } else {
                        RxPlugins.reportUncaught(ex);
                    }
                } else if (NotificationLite.isComplete(value)) {
                    q.clear();
                    disposeUpstream();
                    if (!done) {
                        done = true;
                        actual.onComplete();
                    }
                } else {
                    actual.onNext(NotificationLite.<T>getValue(value));
                }
            }
        }
    }
}
