package core;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client of the pay SDK's requests; screens cancel their own calls, tagged
 * with the screen, through its dispatcher.
 */
public final class HttpManager {
    private static volatile HttpManager instance;

    public final OkHttpClient client = new OkHttpClient();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }
}
