package app.share.ui;

/**
 * Told when a share has been handed to its channel, so the share panel can slide back.
 */
public interface ShareBackListener {
    void shareBack();
}
