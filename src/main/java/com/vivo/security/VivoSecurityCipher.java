/*
 * Encrypts and decrypts app payloads with native AES, called with the size argument 128. The
 * ciphertext is wrapped in a CryptoEntry envelope whose header carries key version 2, encrypt type
 * 5, and a key token of "jnisgmain@" plus the package name. aesEncryptBinary and aesDecryptBinary
 * do the core work. The string, response, POST-parameter and URL methods add Base64 or native
 * Base64 encoding and parameter joining around them. Every cryptographic path checks that
 * SecuritySdk reports initialized and otherwise throws code 503. Errors surface as JVQException
 * with numeric codes, and unexpected ones as 520.
 */
package com.vivo.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.protocol.CryptoEntry;
import com.vivo.security.protocol.CryptoEntryFactory;
import com.vivo.security.protocol.CryptoHeader;
import com.vivo.security.utils.CommonUtils;
import com.vivo.security.utils.SecurityLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VivoSecurityCipher {
    /**
     * Matches the size argument 128 that the native AES calls below receive.
     */
    public static final int AES_KEY_LENGTH_128 = 128;
    private static final String ENCRYPT_URL_FORMAT = "%s?jvq_param=%s";
    /**
     * Set to 11 in the constructor. In android.util.Base64 that is URL_SAFE | NO_WRAP | NO_PADDING
     * (8 + 2 + 1), the same flags aesEncryptString and aesDecryptString pass directly.
     */
    public final int BASE64_FLAG;
    private Context mContext;
    /**
     * Upper bound, in characters, on the URL built by aesEncryptUrl and aesEncryptUrlV2. It can be
     * changed through setUrlMaxLen.
     */
    private int urlMaxLen = 2048;

    /**
     * Calls SecurityInit.initialize in asynchronous mode only when the SDK is not yet initialized.
     * An initialization failure is logged and not rethrown, so construction does not fail on that
     * path. A null context skips both the context and the initialization.
     */
    public VivoSecurityCipher(Context context) {
        BASE64_FLAG = 11;
        if (context != null) {
            this.mContext = context.getApplicationContext();
            if (!SecuritySdk.getInstance().isInited()) {
                try {
                    SecurityLog.logWarning(SecuritySdk.TAG, "VivoSecurityCipher SecurityInit.initialize");
                    SecurityInit.initialize(context);
                } catch (JVQException e) {
                    SecurityLog.logError(SecuritySdk.TAG, "VivoSecurityCipher", e);
                }
            }
        }
    }

    public static String getVersion() {
        return "securitysdk-v1.4.9.1-5105638";
    }

    /**
     * Parses the envelope and checks that the header, key token and body are present. It then
     * requires encrypt type 5 and a body of at most 10485776 bytes before decrypting natively.
     */
    public byte[] aesDecryptBinary(byte[] input) throws JVQException {
        if (input == null) {
            throw new JVQException("invalid input params!", 501);
        } else if (SecuritySdk.getInstance().isInited()) {
            CryptoEntry entry = CryptoEntryFactory.parseEntry(input, false);
            CryptoHeader header = entry.getHeader();
            if (header == null) {
                SecurityLog.logWarning(SecuritySdk.TAG, "aesDecryptBinary CryptoHeader is null!");
                throw new JVQException("crypto header problem", 505);
            }
            String packageName = header.getKeyToken();
            if (TextUtils.isEmpty(packageName)) {
                SecurityLog.logWarning(SecuritySdk.TAG, "aesDecryptBinary CryptoHeader packageName is empty!");
                throw new JVQException("crypto header problem", 505);
            }
            byte[] body = entry.getBody();
            if (body == null) {
                SecurityLog.logWarning(SecuritySdk.TAG, "aesDecryptBinary CryptoEntry body is null!");
                throw new JVQException("crypto body problem", 506);
            }
            try {
                // The initial 1 is overwritten at once by the header's version.
                int version = 1;
                version = header.getKeyVersion();
                int encType = header.getEncryptType();
                if (5 != encType) {
                    SecurityLog.logWarning(SecuritySdk.TAG, "encrypt type error!");
                    throw new JVQException("encrypt type error!", 509);
                } else if (body.length > 10485776) {
                    throw new JVQException("input length > 10M + 16", 508);
                } else if (packageName.contains("jnisgmain@") || 2 == version) {
                    return SecurityCryptor.nativeAesDecrypt(body, 128);
                } else {
                    SecurityLog.logWarning(SecuritySdk.TAG, "keyToken or keyVersion error!");
                    throw new JVQException("keyToken or keyVersion error!", 510);
                }
            } catch (Exception e) {
                SecurityLog.logError(SecuritySdk.TAG, "aesDecryptBinary", e);
                if (e instanceof JVQException) {
                    throw new JVQException(e.getMessage(), ((JVQException) e).getErrorCode());
                }
                throw new JVQException(520);
            }
        } else {
            throw new JVQException("not inited or init failed!", 503);
        }
    }

    /**
     * Decodes the response's ASCII bytes with the native Base64 routine, decrypts them with
     * aesDecryptBinary, and reads the plaintext as UTF-8. Empty input throws 501.
     */
    public String aesDecryptResponse(String jvq_response) throws JVQException {
        if (TextUtils.isEmpty(jvq_response)) {
            throw new JVQException("invalid input params!", 501);
        } else if (SecuritySdk.getInstance().isInited()) {
            try {
                return new String(aesDecryptBinary(SecurityCryptor.nativeBase64Decrypt(jvq_response.getBytes("US-ASCII"))), "utf-8");
            } catch (Exception e) {
                SecurityLog.logError(SecuritySdk.TAG, "aesDecryptResponse", e);
                if (e instanceof JVQException) {
                    throw new JVQException(e.getMessage(), ((JVQException) e).getErrorCode());
                }
                throw new JVQException(520);
            }
        } else {
            throw new JVQException("not inited or init failed!", 503);
        }
    }

    /**
     * Inverse of aesEncryptString: it decodes with flags 11, the URL-safe alphabet. Malformed
     * Base64 and charset errors return "" instead of throwing, while decryption failures still
     * throw JVQException.
     */
    public String aesDecryptString(String jnCipher) throws JVQException {
        try {
            return new String(aesDecryptBinary(Base64.decode(jnCipher, 11)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e);
            return "";
        } catch (IllegalArgumentException e2) {
            SecurityLog.logError(SecuritySdk.TAG, "IllegalArgumentException", e2);
            return "";
        }
    }

    /**
     * Checks run in this order: null input gives 501, more than 10485760 bytes (10 MiB) gives 507,
     * and an uninitialized SDK gives 503.
     */
    public byte[] aesEncryptBinary(byte[] input) throws JVQException {
        if (input == null) {
            throw new JVQException("invalid input params!", 501);
        } else if (input.length > 10485760) {
            throw new JVQException("input length > 10M", 507);
        } else if (SecuritySdk.getInstance().isInited()) {
            CryptoEntry entry = CryptoEntryFactory.createEntry(1, false);
            try {
                String packageName = this.mContext.getPackageName();
                // The header fields set here are the ones aesDecryptBinary checks (type 5, version
                // 2, token containing "jnisgmain@"), so this output passes those checks there.
                byte[] temp = SecurityCryptor.nativeAesEncrypt(input, 128);
                String keyToken = "jnisgmain@" + packageName;
                entry.setKeyVersion(2);
                entry.setBody(temp);
                entry.setEncryptType(5);
                entry.setKeyToken(keyToken);
                entry.render();
                return entry.getEntryBytes();
            } catch (Exception e) {
                SecurityLog.logError(SecuritySdk.TAG, "aesEncryptBinary", e);
                if (e instanceof JVQException) {
                    throw new JVQException(e.getMessage(), ((JVQException) e).getErrorCode());
                }
                throw new JVQException(520);
            }
        } else {
            throw new JVQException("not inited or init failed!", 503);
        }
    }

    public Map<String, String> aesEncryptPostParams(Map<String, String> postParams) throws JVQException {
        return aesEncryptPostParams(postParams, false);
    }

    /**
     * Joins all parameters into one string, using joinMapString_new when useEncrypt is true and
     * joinMapString_old otherwise. It encrypts that string, natively Base64-encodes it, and
     * returns a new single-entry map holding it under "jvq_param". A null or empty map throws 501.
     */
    public Map<String, String> aesEncryptPostParams(Map<String, String> postParams, boolean useEncrypt) throws JVQException {
        if (postParams == null || postParams.size() == 0) {
            throw new JVQException("invalid input params!", 501);
        } else if (SecuritySdk.getInstance().isInited()) {
            try {
                byte[] ciphertext = SecurityCryptor.nativeBase64Encrypt(aesEncryptBinary((useEncrypt ? CommonUtils.joinMapString_new(postParams, false, true) : CommonUtils.joinMapString_old(postParams, false, true)).getBytes("utf-8")));
                HashMap<String, String> report_paramsMap = new HashMap();
                report_paramsMap.put("jvq_param", new String(ciphertext, "US-ASCII"));
                return report_paramsMap;
            } catch (Exception e) {
                // Every exception from the try block, including a JVQException from
                // aesEncryptBinary, is reported as code 520.
                SecurityLog.logError(SecuritySdk.TAG, "aesEncryptPostParams", e);
                throw new JVQException(520);
            }
        } else {
            throw new JVQException("not inited or init failed!", 503);
        }
    }

    /**
     * Same as aesEncryptPostParams with useEncrypt true, which selects the joinMapString_new
     * joining.
     */
    public Map<String, String> aesEncryptPostParamsV2(Map<String, String> postParams) throws JVQException {
        return aesEncryptPostParams(postParams, true);
    }

    /**
     * Produces URL-safe, unwrapped, unpadded Base64 of the whole envelope.
     */
    public String aesEncryptString(String src) throws JVQException {
        try {
            return Base64.encodeToString(aesEncryptBinary(src.getBytes("UTF-8")), 11);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Keeps the base returned by getBaseUrl and replaces the query with one jvq_param holding the
     * encrypted parameter string, so base B becomes "B?jvq_param=C". If either part is empty, the
     * original URL is returned unencrypted.
     */
    public String aesEncryptUrl(String url) throws JVQException {
        if (TextUtils.isEmpty(url)) {
            throw new JVQException("invalid input params!", 501);
        } else if (SecuritySdk.getInstance().isInited()) {
            try {
                String baseUrl = CommonUtils.getBaseUrl(url);
                String requestParams = CommonUtils.encodeParameters(url, null);
                if (TextUtils.isEmpty(requestParams) || TextUtils.isEmpty(baseUrl)) {
                    SecurityLog.logWarning(SecuritySdk.TAG, "request params(or baseUrl) of url is empty, return url!");
                    return url;
                }
                String encodeUrl = String.format(ENCRYPT_URL_FORMAT, new Object[]{baseUrl, new String(SecurityCryptor.nativeBase64Encrypt(aesEncryptBinary(requestParams.getBytes("utf-8"))), "US-ASCII")});
                // A result longer than urlMaxLen is rejected rather than truncated.
                if (!TextUtils.isEmpty(encodeUrl) && encodeUrl.length() <= this.urlMaxLen) {
                    return encodeUrl;
                }
                SecurityLog.logWarning(SecuritySdk.TAG, "url is invalid or encodeUrl > 2048!");
                throw new JVQException("encrypt url length > 2048!", 504);
            } catch (Exception e) {
                // Exceptions from the steps above are logged and reported as code 520.
                SecurityLog.logError(SecuritySdk.TAG, "aesEncryptUrl", e);
                throw new JVQException(520);
            }
        } else {
            throw new JVQException("not inited or init failed!", 503);
        }
    }

    /**
     * Differs from aesEncryptUrl only in how the plaintext is built: the encoded parameters are
     * parsed into a map and rejoined with joinMapString_new, with both flags true, before
     * encryption.
     */
    public String aesEncryptUrlV2(String url) throws JVQException {
        if (TextUtils.isEmpty(url)) {
            throw new JVQException("invalid input params!", 501);
        } else if (SecuritySdk.getInstance().isInited()) {
            try {
                String baseUrl = CommonUtils.getBaseUrl(url);
                String requestParams = CommonUtils.joinMapString_new(CommonUtils.parseRequestParams(CommonUtils.encodeParameters(url, null)), true, true);
                if (TextUtils.isEmpty(requestParams) || TextUtils.isEmpty(baseUrl)) {
                    SecurityLog.logWarning(SecuritySdk.TAG, "request params(or baseUrl) of url is empty, return url!");
                    return url;
                }
                String encodeUrl = String.format(ENCRYPT_URL_FORMAT, new Object[]{baseUrl, new String(SecurityCryptor.nativeBase64Encrypt(aesEncryptBinary(requestParams.getBytes("utf-8"))), "US-ASCII")});
                if (!TextUtils.isEmpty(encodeUrl) && encodeUrl.length() <= this.urlMaxLen) {
                    return encodeUrl;
                }
                SecurityLog.logWarning(SecuritySdk.TAG, "url is invalid or encodeUrl > 2048!");
                throw new JVQException("encrypt url length > 2048!", 504);
            } catch (Exception e) {
                SecurityLog.logError(SecuritySdk.TAG, "aesEncryptUrl", e);
                throw new JVQException(520);
            }
        } else {
            throw new JVQException("not inited or init failed!", 503);
        }
    }

    public int getUrlMaxLen() {
        return this.urlMaxLen;
    }

    /**
     * No validation. Zero or a negative value makes every URL encryption fail the length check.
     */
    public void setUrlMaxLen(int urlMaxLen) {
        this.urlMaxLen = urlMaxLen;
    }
}
