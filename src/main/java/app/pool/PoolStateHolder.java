package app.pool;

/**
 * The pool state of a Poolable object: whether it is in its pool (released) or handed out.
 */
public abstract class PoolStateHolder {
    /**
     * Throws when the object is used while it sits released in its pool.
     */
    public abstract void throwIfInPool();

    public static PoolStateHolder newInstance() {
        return new DefaultStateHolder();
    }

    public static final class DefaultStateHolder extends PoolStateHolder {
        public volatile boolean inPool;

        @Override
        public void throwIfInPool() {
            if (inPool) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
