package platform;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/** The outcome of a key download: the keys, or the error that stopped it. */
public final class KeyUpdateResult {
    public final boolean success;
    public final byte[] keys;
    public final SecurityKeyException error;

    public KeyUpdateResult(boolean success, byte[] keys, SecurityKeyException error) {
        this.success = success;
        this.keys = keys;
        this.error = error;
    }
}
