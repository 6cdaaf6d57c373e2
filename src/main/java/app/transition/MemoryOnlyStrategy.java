/*
 * A TransitionFactory that returns the shared no-op callback for every data source and first-load
 * flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public final class MemoryOnlyStrategy implements TransitionFactory {
    @Override // app.transition.TransitionFactory
    public final ResourceCallback create(DataSource dataSource, boolean isFirst) {
        return NoOpCallback.noOp;
    }
}
