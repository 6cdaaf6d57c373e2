package desktop.mask;

/**
 * Told the gray value sampled under a region of a view, or why it could not be sampled.
 */
public interface GrayValueCallback {
    void onError(String error);

    void onSuccess(float grayValue);
}
