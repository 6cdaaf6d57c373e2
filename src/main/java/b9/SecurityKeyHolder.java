package b9;

import com.vivo.seckeysdk.SecurityKeyCipher;

/**
 * Holds the cipher that NetManager creates once for the ad network requests.
 */
public class SecurityKeyHolder {
    private static final SecurityKeyHolder INSTANCE = new SecurityKeyHolder();

    public volatile SecurityKeyCipher cipher;

    public static SecurityKeyHolder getInstance() {
        return INSTANCE;
    }
}
