/*
 * Receives a loaded resource and its drawable target and reports a boolean.
 */
package app.transition;

public interface ResourceCallback {
    boolean onResourceReady(Object obj, DrawableTarget drawableTarget);
}
