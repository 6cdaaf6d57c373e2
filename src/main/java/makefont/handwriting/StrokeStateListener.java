package makefont.handwriting;

/**
 * Told when the strokes on a handwriting canvas change, so undo, redo and the foot buttons follow.
 */
public interface StrokeStateListener {
    void onStrokeStateChanged();
}
