/*
 * Base record of one press highlight: when it started, whether it has finished, and the drawable
 * it belongs to.
 */
package app.pressfeedback;

public class ClickState {
    public long startTime;
    public boolean finished;
    public VClickDrawable drawable;

    public ClickState(VClickDrawable drawable) {
        this.drawable = drawable;
    }

    public void cancel() {
        throw null;
    }
}
