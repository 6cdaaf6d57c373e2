package app.rx;

import io.reactivex.disposables.Disposable;

/**
 * Allows storing and removing (and disposing) of Disposables.
 */
public interface DisposableContainer {
    /**
     * Add the given {@link Disposable} to the container.
     *
     * @param disposable a Disposable instance to add, not null
     * @return true if successful, false if the container has been disposed
     */
    boolean add(Disposable disposable);

    /**
     * Removes (but does not dispose) the given {@link Disposable} if it is part of
     * this container.
     *
     * @param disposable the Disposable instance to remove, not null
     * @return true if successful, false if this container has been disposed
     */
    boolean remove(Disposable disposable);

    /**
     * Removes and disposes the given {@link Disposable} if it is part of this
     * container.
     *
     * @param disposable the Disposable instance to remove and dispose, not null
     * @return true if the operation was successful
     */
    boolean removeAndDispose(Disposable disposable);
}
