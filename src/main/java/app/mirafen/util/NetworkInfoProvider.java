package app.mirafen.util;

import com.evmerel.theme.net.NetworkUtilities;

/**
 * The current network connection for web pages: its type (NetworkUtilities' CONNECTION_TYPE_*
 * values) and whether there is one.
 */
public final class NetworkInfoProvider {
    private static final NetworkInfoProvider INSTANCE = new NetworkInfoProvider();

    private NetworkInfoProvider() {
    }

    public static NetworkInfoProvider getInstance() {
        return INSTANCE;
    }

    public int getConnectionType() {
        return NetworkUtilities.getConnectionType();
    }

    public boolean isConnected() {
        return getConnectionType() != NetworkUtilities.CONNECTION_TYPE_NULL;
    }
}
