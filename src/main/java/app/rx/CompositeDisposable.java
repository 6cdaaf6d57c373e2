/*
 * Groups Disposables so they can be disposed together; after disposal, anything added is disposed
 * at once instead of stored. Mutations recheck the volatile disposed flag under the object's lock,
 * and dispose detaches the list under the lock, then disposes entries outside it while collecting
 * failures.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import app.settings.scroll.SpringEffectHelper2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on first add and nulled by dispose; as a list it keeps duplicates.
     */
    public List<Disposable> disposables;

    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // remove fails after disposal, so nothing gets disposed here then.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once disposed, so the item is not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = disposables;
            // List.remove drops just the first equal entry, so an item added twice stays once.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                // Failures are collected so later entries still get disposed, unless
                // SpringEffectHelper2.rethrowFatal throws.
                SpringEffectHelper2.rethrowFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // One failure is thrown via ExceptionHelper.wrapOrThrow; two or more become a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
