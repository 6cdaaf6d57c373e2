/*
 * An empty Callback2 implementation that keeps the HoverViewBase it was built with.
 */
package app.hover;

public class HoverAnimatorListener implements HoverAnimator.Callback2 {
    public final HoverViewBase host;

    public HoverAnimatorListener(HoverViewBase host) {
        this.host = host;
    }

}
