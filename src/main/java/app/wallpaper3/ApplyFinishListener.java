/*
 * Callback with one no-argument method, signalling that an apply finished.
 */
package app.wallpaper3;

public interface ApplyFinishListener {

    void onFinish();
}
