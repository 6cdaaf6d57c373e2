package lighteffect;

/**
 * Told when the view that shows a light effect changes size, with the new and the old size.
 */
public interface OnSizeChangedListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
