package split;

/**
 * A step run once the split stack has finished returning to the main pane; as a SplitCallback its
 * completion runs it.
 */
public interface OnCompleteCallback extends SplitCallback {
    void run();

    @Override
    default void onComplete() {
        run();
    }
}
