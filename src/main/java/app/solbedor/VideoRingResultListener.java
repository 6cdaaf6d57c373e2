package app.solbedor;

/**
 * Told whether setting a video as the ringtone succeeded.
 */
public interface VideoRingResultListener {
    void onSetVideoToRingResult(boolean success);
}
