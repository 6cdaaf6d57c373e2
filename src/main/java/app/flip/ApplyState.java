package app.flip;

/**
 * Told by FlipUtils.checkBitmapBrightness whether a bitmap is bright (whole-image gray value
 * above 216).
 */
public interface ApplyState {
    void onResult(boolean bright);
}
