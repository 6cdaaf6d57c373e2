package app.stories;

/**
 * Told when a segmented progress bar starts and finishes its progress.
 */
public interface SegmentProgressCallback {
    void onStartProgress();

    void onFinishProgress();
}
