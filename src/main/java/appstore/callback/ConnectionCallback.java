package appstore.callback;

/**
 * Told how binding the app store service ended: 1 when connected, any other state on failure.
 */
public interface ConnectionCallback {
    void onConnectResult(int state);
}
