package app.connection;

/**
 * Told when the network connection comes back or goes away.
 */
public interface ConnectionListener {
    void onConnected();

    void onDisConnected();
}
