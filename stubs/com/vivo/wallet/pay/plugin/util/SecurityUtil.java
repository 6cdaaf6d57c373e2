package com.vivo.wallet.pay.plugin.util;

import com.vivo.seckeysdk.utils.SecurityKeyException;
import java.util.Map;

// Stands in for com.vivo.wallet.pay.plugin.util.SecurityUtil of the vendor SDK, which the build
// lacks: the pay plugin's request cipher, a plain pay stand-in. It holds no security key, so
// encryption and decryption fail with SecurityKeyException ("Not Supported.", 601).
public class SecurityUtil {
    private static final int ERROR_NOT_SUPPORTED = 601;
    private static volatile SecurityUtil sInstance;

    public static SecurityUtil getInstance() {
        if (sInstance == null) {
            synchronized (SecurityUtil.class) {
                if (sInstance == null) sInstance = new SecurityUtil();
            }
        }
        return sInstance;
    }

    public Map<String, String> encryptParams(Map<String, String> params) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", ERROR_NOT_SUPPORTED);
    }

    public String decryptParams(String response) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", ERROR_NOT_SUPPORTED);
    }
}
