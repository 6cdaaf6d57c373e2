package makefont.handwriting;

/**
 * Receives the value from AiFontBrushToolbarLayout.offsets for the tapped brush item.
 */
public interface OnStrokeSelectListener {

    void onStrokeSelect(int stroke);

}
