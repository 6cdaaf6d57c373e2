package app.lighteffect;

/**
 * Receives each new animated value.
 */
public interface ValueUpdateCallback {
    void onValueUpdate(float value);
}
