package handwriting;

/**
 * The pen a handwriting view draws with: its colour, the stroke width of its paint, the brush
 * index chosen in the brush toolbar (starting at 70) and the canvas code the view resets to.
 */
public class PenInfo {
    public int color;
    public int strokeWidth;
    public int brushIndex;
    /** The canvas code a reset restores; 1 like the view's own default. */
    public int canvasCode = 1;

    public PenInfo(int color, int strokeWidth, int brushIndex) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.brushIndex = brushIndex;
    }
}
