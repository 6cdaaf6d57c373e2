package extract;

/**
 * Told how a video-to-GIF extraction goes: it started (first frame encoded), failed with a code
 * and message, or finished.
 */
public interface ExtractCallback {
    void onStart();

    void onError(int errorCode, String errorMsg);

    void onFinish();
}
