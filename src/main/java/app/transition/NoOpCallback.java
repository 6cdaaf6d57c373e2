/*
 * A ResourceCallback that ignores the resource and returns false. It keeps shared static instances
 * of itself and of MemoryOnlyStrategy.
 */
package app.transition;

public final class NoOpCallback implements ResourceCallback {
    public static final NoOpCallback noOp = new NoOpCallback();
    public static final MemoryOnlyStrategy noOpStrategy = new MemoryOnlyStrategy();

    @Override // app.transition.ResourceCallback
    public final boolean onResourceReady(Object obj, DrawableTarget drawableTarget) {
        return false;
    }
}
