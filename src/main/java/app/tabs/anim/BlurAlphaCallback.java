/*
 * Receives each blur alpha that the listeners apply to the top view.
 */
package app.tabs.anim;

public interface BlurAlphaCallback {
    void onBlurAlpha(Float alpha);
}
