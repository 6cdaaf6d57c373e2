/*
 * Single-method callback for surface changes, carrying four integer arguments.
 */
package app.video;

public interface SurfaceChangeListener {
    void OnSurfaceChange(int i, int i2, int i3, int i4);
}
