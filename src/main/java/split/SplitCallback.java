package split;

/**
 * Told when a split-view focus change or pane transition has finished.
 */
public interface SplitCallback {
    void onComplete();
}
