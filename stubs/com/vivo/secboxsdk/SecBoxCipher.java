package com.vivo.secboxsdk;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

// Stands in for com.vivo.secboxsdk.SecBoxCipher of the vendor SDK, which the build lacks: the secure
// box cipher. Encoding, hashing and random bytes work; the device-key AES of the secure box is not
// part of this build, so encryption fails with SecBoxCipherException.
public class SecBoxCipher {
    /** The shared instance that callers create lazily. */
    public static volatile SecBoxCipher sInstance;

    private static final int ERROR_NOT_SUPPORTED = -1001;
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    private final SecureRandom mRandom = new SecureRandom();

    public String base64URLSafeEncode(byte[] rawData) throws SecBoxCipherException {
        if (rawData == null) throw new SecBoxCipherException("invalid input params!", -19);
        return Base64.encodeToString(rawData, FLAGS);
    }

    public byte[] base64URLSafeDecode(String src) throws SecBoxCipherException {
        if (src == null) throw new SecBoxCipherException("invalid input params!", -19);
        try {
            return Base64.decode(src, FLAGS);
        } catch (IllegalArgumentException e) {
            throw new SecBoxCipherException(e.getMessage(), e, -19);
        }
    }

    public byte[] generateRandom(int length) throws SecBoxCipherException {
        if (length <= 0) throw new SecBoxCipherException("invalid input params!", -19);
        byte[] bytes = new byte[length];
        mRandom.nextBytes(bytes);
        return bytes;
    }

    /** Lower-case hex SHA-256 of the bytes. */
    public String sha256(byte[] bytes) throws SecBoxCipherException {
        if (bytes == null) throw new SecBoxCipherException("invalid input params!", -19);
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    public byte[] aesEncrypt(byte[] data, byte[] secBoxResult) throws SecBoxCipherException {
        throw new SecBoxCipherException("secure box not available", ERROR_NOT_SUPPORTED);
    }

    public byte[] aesDecrypt(byte[] data, byte[] secBoxResult) throws SecBoxCipherException {
        throw new SecBoxCipherException("secure box not available", ERROR_NOT_SUPPORTED);
    }

    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] secBoxResult) throws SecBoxCipherException {
        throw new SecBoxCipherException("secure box not available", ERROR_NOT_SUPPORTED);
    }
}
