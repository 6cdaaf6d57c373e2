/*
 * Holds shared constants: error messages, input size limits, separators, the charset name and the
 * two crypto mode numbers.
 */
package com.vivo.security.utils;

public class SecurityConstants {
    public static String DEFAULT_ENCODING_TAG = "";
    public static final boolean DEBUG_MODE = false;
    public static final int TIMEOUT_MS = 2500;
    public static final int CRYPTO_MODE_V1 = 1;
    public static final String HASH_PREFIX = "jnisgmain@";
    public static final String SDK_VERSION = "1.1.0";
    public static final String CHARSET_UTF8 = "utf-8";
    public static final String ERR_NOT_INITED = "not inited or init failed!";
    public static final String ERR_KEY_TOKEN_OR_VERSION = "keyToken or keyVersion error!";
    public static final String ERR_INVALID_PARAMS = "invalid input params!";
    public static final String ERR_URL_TOO_LONG = "encrypt url length > 2048!";
    /**
     * PARAM_SEPARATOR and KV_SEPARATOR match the "&" and "=" that CommonUtils writes literally, so
     * changing them here does not change that parsing.
     */
    public static final String PARAM_SEPARATOR = "&";
    public static final String KV_SEPARATOR = "=";
    public static final String ERR_CRYPTO_HEADER = "crypto header problem";
    public static final String ERR_CRYPTO_BODY = "crypto body problem";
    public static final String ERR_ENCRYPT_TYPE = "encrypt type error!";
    public static final String ERR_INPUT_TOO_LONG = "input length > 10M";
    public static final String ERR_INPUT_TOO_LONG_PADDED = "input length > 10M + 16";
    /**
     * 10 × 1024 × 1024, the "10M" named in ERR_INPUT_TOO_LONG.
     */
    public static final int MAX_INPUT_LENGTH = 10485760;
    /**
     * MAX_INPUT_LENGTH plus 16, the limit named in ERR_INPUT_TOO_LONG_PADDED; each limit must
     * change together with its message.
     */
    public static final int MAX_PADDED_LENGTH = 10485776;
    public static final int CRYPTO_MODE_V2 = 2;
}
