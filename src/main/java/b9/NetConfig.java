package b9;

import a.NetMode;

import okhttp3.Dispatcher;

/**
 * Which HTTP stack the ad network requests use, and the OkHttp dispatcher they share.
 */
public class NetConfig {
    private static final NetConfig INSTANCE = new NetConfig();

    public volatile NetMode netMode = NetMode.VOLLEY;
    public final Dispatcher dispatcher = new Dispatcher();

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Moves requests to the other HTTP stack: Volley to OkHttp and back.
     */
    public void switchRequestOrigin() {
        netMode = netMode == NetMode.VOLLEY ? NetMode.OKHTTP : NetMode.VOLLEY;
    }
}
