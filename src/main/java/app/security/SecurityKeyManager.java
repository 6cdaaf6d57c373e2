/*
 * Passes response text, parameter maps and URLs through the shared cipher in securityKeyCipher
 * when one has been set, and returns the input unchanged otherwise. Each method reads the volatile
 * field once into a local variable. A concurrent reassignment therefore cannot swap or null the
 * cipher between the null check and the call. Failures are handled differently: decrypt lets
 * cipher exceptions propagate to the caller, while the two signing methods log the failure and
 * return their input.
 */
package app.security;

import android.text.TextUtils;

import app.util.LogUtils2;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.util.Map;

public class SecurityKeyManager {
    public static volatile SecurityKeyCipher securityKeyCipher;

    /**
     * Decrypts a response text when the cipher is set.
     *
     * @throws Exception if decrypt error
     */
    public static String decrypt(String encryptedResponse) throws Exception {
        SecurityKeyCipher cipher = securityKeyCipher;
        // Null or empty text skips the cipher and is returned as given.
        if (cipher != null && !TextUtils.isEmpty(encryptedResponse)) {
            String decrypted = cipher.decryptResponse(encryptedResponse);
            // A null result from the cipher keeps the original text, so a null is never returned
            // for non-null input.
            if (decrypted != null) {
                encryptedResponse = decrypted;
            }
        }
        return encryptedResponse;
    }

    public static Map<String, String> signParams(Map<String, String> params) {
        SecurityKeyCipher cipher = securityKeyCipher;
        if (cipher != null) {
            try {
                // A null map from the cipher falls back to the unsigned params.
                Map<String, String> encryptedParams = cipher.toSecurityMapV2(params, 1);
                if (encryptedParams != null) {
                    params = encryptedParams;
                }
            } catch (Throwable th) {
                LogUtils2.errorWithThrowable("SecurityKeySdkManager", "error found: ", th);
            }
        }
        return params;
    }

    public static String signUrl(String url) {
        SecurityKeyCipher cipher = securityKeyCipher;
        if (cipher != null && !TextUtils.isEmpty(url)) {
            try {
                // The cipher's result is assigned without a null check. Exceptions are logged and
                // leave the url unchanged, but Errors are not caught.
                url = cipher.toSecurityUrlV2(url, 1);
            } catch (Exception e) {
                LogUtils2.errorWithThrowable("SecurityKeySdkManager", "error found: ", e);
            }
        }
        return url;
    }
}
