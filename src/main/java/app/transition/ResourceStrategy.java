/*
 * A TransitionFactory that returns the no-op callback for Glide memory-cache loads. For any other
 * source it returns one AttachListener, built lazily with maxSize as handleRadius and enabled as
 * themeItem.
 */
package app.transition;

import app.attach.AttachListener;

import com.bumptech.glide.load.DataSource;

public final class ResourceStrategy implements TransitionFactory {
    public final boolean enabled;
    public final int maxSize;
    public AttachListener cachedStrategy;

    public ResourceStrategy(int maxSize, boolean enabled) {
        this.maxSize = maxSize;
        this.enabled = enabled;
    }

    @Override // app.transition.TransitionFactory
    public final ResourceCallback create(DataSource dataSource, boolean isFirst) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoOpCallback.noOp;
        }
        // The listener is built once and reused by every later non-memory load, whatever isFirst
        // is.
        if (this.cachedStrategy == null) {
            AttachListener listener = new AttachListener();
            listener.handleRadius = this.maxSize;
            listener.themeItem = this.enabled;
            this.cachedStrategy = listener;
        }
        return this.cachedStrategy;
    }
}
