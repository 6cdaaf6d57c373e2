package net.pelmero;

import android.util.Log;

import com.vivo.seckeysdk.SecurityKeyCipher;

/**
 * Request encryption through the security key SDK, and the process-wide flags of push arrival,
 * network checks and first page load.
 */
public final class EncryptionHelper {
    private static final String TAG = "EncryptionHelper";

    /** Set once the security SDK starts; encryption is skipped until then. */
    public static SecurityKeyCipher securityKeyCipher;
    /** The cipher that signs request parameters; null leaves them plain. */
    public static SecurityKeyCipher securityKeySdkManager;

    public static boolean isPushMsgArrived;
    public static boolean isFromPushClicked;
    public static boolean notificationArrived;
    public static boolean notificationClicked;
    public static boolean sIsFromPush;
    public static boolean sIsPushJumped;
    public static boolean sIsPushReported;
    public static boolean sCheckDisabled;
    public static boolean sNetworkDisabled;
    public static boolean skipFirstPageLoad;

    private EncryptionHelper() {
    }

    private static SecurityKeyCipher cipher() {
        return securityKeyCipher != null ? securityKeyCipher : securityKeySdkManager;
    }

    /** The URL with its query encrypted; the plain URL when no cipher is ready or it fails. */
    public static String encrypt(String url) {
        SecurityKeyCipher cipher = cipher();
        if (cipher == null) {
            return url;
        }
        try {
            return cipher.toSecurityUrl(url, 1);
        } catch (Exception e) {
            Log.e(TAG, "encrypt url error: " + e.getMessage());
            return url;
        }
    }

    /** The decrypted response; throws when the cipher cannot read it. */
    public static String decrypt(String response) throws Exception {
        SecurityKeyCipher cipher = cipher();
        if (cipher == null) {
            return response;
        }
        return cipher.decryptResponse(response);
    }

    /** Packs a into the high 32 bits and b, c into the two low 16-bit halves. */
    public static long pack(int a, int b, int c) {
        return ((long) a << 32) | ((long) (b & 0xFFFF) << 16) | (c & 0xFFFF);
    }
}
