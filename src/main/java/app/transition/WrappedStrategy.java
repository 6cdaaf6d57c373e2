/*
 * A TransitionFactory that gets a callback from its delegate on each call. It wraps that callback
 * in a new ResponseHolder along with itself and the constant 8.
 */
package app.transition;

import app.eventbus.ResponseHolder;

import com.bumptech.glide.load.DataSource;

public final class WrappedStrategy implements TransitionFactory {
    public final TransitionFactory delegate;

    public WrappedStrategy(TransitionFactory transitionFactory) {
        this.delegate = transitionFactory;
    }

    @Override // app.transition.TransitionFactory
    public final ResourceCallback create(DataSource dataSource, boolean isFirst) {
        return new ResponseHolder(this, this.delegate.create(dataSource, isFirst), 8);
    }
}
