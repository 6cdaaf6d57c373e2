/*
 * Receives the foot toolbar's four button actions; the stroke callback also carries the toggled
 * selection state.
 */
package makefont.handwriting;

public interface FootToolbarActionListener {
    void onStrokeClick(boolean selected);

    void onUndoClick();

    void onRedoClick();

    void onClearClick();
}
