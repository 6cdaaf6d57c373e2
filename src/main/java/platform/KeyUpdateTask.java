package platform;

import android.content.Context;
import android.os.SystemProperties;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.util.concurrent.Callable;

/**
 * Downloads new keys for a cipher: request is the update request string, url the key server
 * (null for the default one). No key server is reachable here, so the download always fails with
 * code 171, as a network failure of the update does.
 */
public final class KeyUpdateTask implements Callable<KeyUpdateResult> {
    public final CipherState state;
    public final String request;
    public final String url;
    public final boolean keyMismatch;
    /** Whether a server answer may be reused, and for how many minutes. */
    public final boolean cacheResponse;
    public final int cacheMaxMinutes;

    public KeyUpdateTask(CipherState state, String request, String url, boolean keyMismatch,
            boolean cacheResponse, int cacheMaxMinutes) {
        this.state = state;
        this.request = request;
        this.url = url;
        this.keyMismatch = keyMismatch;
        this.cacheResponse = cacheResponse;
        this.cacheMaxMinutes = cacheMaxMinutes;
    }

    @Override
    public KeyUpdateResult call() {
        return new KeyUpdateResult(false, null, new SecurityKeyException("update key fail", 171));
    }

    /** A system property, or "unknown" when it is not set. */
    public static String readSystemProperty(Context context, String key) {
        return SystemProperties.get(key, "unknown");
    }
}
