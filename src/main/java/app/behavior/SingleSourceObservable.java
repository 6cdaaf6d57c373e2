/*
 * Observable with a kind field, built either from a LiveWallpaperListViewModel with a kind given
 * by the caller or from a SingleSource with kind 2. Only kinds other than 0 and 1 forward
 * anything: they subscribe an adapter from SingleToObservable to the wrapped SingleSource, so its
 * one success or error reaches the Observer.
 */
package app.behavior;

import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.SingleSource;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Observable that wraps either a LiveWallpaperListViewModel with a given kind or a SingleSource.
 */
public final class SingleSourceObservable extends Observable {
    public final int kind;
    public final Object source;

    public SingleSourceObservable(LiveWallpaperListViewModel liveWallpaperListViewModel, int kind) {
        this.kind = kind;
        this.source = liveWallpaperListViewModel;
    }

    public SingleSourceObservable(SingleSource source) {
        // The SingleSource constructor fixes kind to 2, which reaches the forwarding branch in
        // subscribeActual.
        this.kind = 2;
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer rxObserver) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                {
                    // Forward the wrapped single's result to the observer
                    SingleSource source = (SingleSource) this.source;
                    // The adapter passes the single's success value or error on to the Observer.
                    io.reactivex.SingleObserver singleObserver = SingleToObservable.create(rxObserver);
                    ((SingleSource) source).subscribe(singleObserver);
                    break;
                }
        }
    }
}
