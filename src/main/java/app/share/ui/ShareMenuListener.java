package app.share.ui;

/**
 * Told which share channel was clicked in the share list, by its app name.
 */
public interface ShareMenuListener {
    void onClick(String appName);
}
