/*
 * Single-method callback that hands its implementer an int and an arbitrary object.
 */
package app.callback;

public interface ComponentUpdater {
    void updateComponent(int i, Object obj);
}
