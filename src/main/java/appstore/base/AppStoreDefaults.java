package appstore.base;

public abstract class AppStoreDefaults {
    /** Whether the app store's download service is bound now. */
    public static final ConnectionState defaultConfig = new ConnectionState();

    public static final class ConnectionState {
        public volatile boolean connected;

        public void setConnected(boolean connected) {
            this.connected = connected;
        }
    }
}
