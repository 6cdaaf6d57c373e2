/*
 * Public entry point for encrypting URL query strings and parameter maps, and for decoding
 * encrypted strings, all through the native SecurityCryptor once SecurityManager reports it is
 * initialized. The constructor triggers initialization if it is still needed. When the SDK is not
 * ready or encryption fails, the encode methods return their input unchanged, while decodeString
 * throws. Encoded output puts the ciphertext in "param" and the marker "1.0.9" in "jvq". The
 * plaintext gets "&jvq_type=0" appended before it is encrypted.
 */
package com.vivo.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.util.SecurityLog;
import com.vivo.security.util.UrlUtils;
import com.vivo.security.util.VersionComparator;

import java.util.HashMap;
import java.util.Map;

public class SecurityCipher {

    /**
     * Combination of android.util.Base64 flags: URL-safe alphabet, no '=' padding and no line
     * breaks.
     */
    public final  int base64Flag = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private static final String ENCRYPT_PARAM_FORMAT = "%s?param=%s&jvq=%s";
    private static final String POST_PARAM_TYPE = "&jvq_type=%s";
    // 支持配置最大 url 长度
    private int maxUrlLen = 2048;
    private Context context;

    /**
     * 为使用者提供SDK功能
     */
    public SecurityCipher(Context context) {
        // A null context leaves the object built with no context and no initialization attempt, so
        // later calls depend on whether another caller already initialized the SDK.
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        if (!SecurityManager.getInstance().isInited()) {
            try {
                SecurityLog.warn(SecurityManager.TAG, "SecurityCipher SecurityInit.initialize");
                // A failure here is only printed, not rethrown, so construction still succeeds and
                // the encode methods fall back to returning their input.
                SecurityInitializer.initialize(context);
            } catch (JVQException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置支持的最大url长度，默认为2048
     */
    public void setMaxUrlLen(int maxUrlLen) {
        this.maxUrlLen = maxUrlLen;
    }

    /**
     * 对外解密接口
     *
     * @param value 源字符串
     */
    public static String decodeString(String value) throws JVQException {
        if (TextUtils.isEmpty(value)) {
            throw new JVQException("invalid input params!", JVQException.JVQ_ERROR_INVALID_INPUT);
        }

        // The encode methods return their input when the SDK is not initialized, but decoding
        // throws code 503 in that case.
        if (!SecurityManager.getInstance().isInited()) {
            throw new JVQException("not inited or init failed!", JVQException.JVQ_ERROR_INIT_FAILED);
        }

        try {
            byte[] decryptData = SecurityCryptor.nativeBase64Decrypt(value.getBytes());
            return new String(decryptData, "utf-8");
        } catch (Exception e) {
            SecurityLog.error(SecurityManager.TAG, "decodeString", e);
            throw new JVQException(JVQException.JVQ_ERROR_UNKNOWN);
        }

    }

    /**
     * 对url进行加密
     */
    public final String encodeUrl2(String encodeUrl) throws JVQException {
        if (TextUtils.isEmpty(encodeUrl)) {
            throw new JVQException("invalid input params!", JVQException.JVQ_ERROR_INVALID_INPUT);
        }

        if (!SecurityManager.getInstance().isInited()) {
            return encodeUrl;
        }

        try {
            String baseUrl = UrlUtils.stripQuery(encodeUrl);
            String params = UrlUtils.extractQuery(encodeUrl);

            if (TextUtils.isEmpty(params) || TextUtils.isEmpty(baseUrl)) {
                SecurityLog.warn(SecurityManager.TAG, "request params(or baseUrl) of url is empty, return url!");
                return encodeUrl;
            }
            // 标识加密类型 默认为0
            String postParams = params + String.format(POST_PARAM_TYPE, String.valueOf(0));
            byte[] encryptData = SecurityCryptor.nativeBase64Encrypt(postParams.getBytes("utf-8"));

            if (encryptData == null) {
                SecurityLog.error(SecurityManager.TAG, "SecurityCryptor nativeBase64Encrypt failed! encryptData==null,url=" + encodeUrl);
                return encodeUrl;
            }

            String newUrl = String.format(ENCRYPT_PARAM_FORMAT, baseUrl, new String(encryptData), "1.0.9");
            // The limit is inclusive and comes from maxUrlLen. With the default of 2048, a
            // 2048-character result is returned and a longer one falls back to the original URL.
            if (!TextUtils.isEmpty(newUrl) && newUrl.length() <= maxUrlLen) {
                return newUrl;
            } else {
                SecurityLog.warn(SecurityManager.TAG, "encodeUrl(): url is invalid or encodeUrl > 2048!");
                return encodeUrl;
            }
        } catch (Exception e) {
            SecurityLog.error(SecurityManager.TAG, "encodeUrl", e);
        }
        return encodeUrl;
    }


    /**
     * 对参数表进行加密
     */
    public static Map<String, String> encodeUrlParams(Map<String, String> params) throws JVQException {
        if (params == null || params.size() == 0) {
            throw new JVQException("invalid input params!", JVQException.JVQ_ERROR_INVALID_INPUT);
        }

        if (!SecurityManager.getInstance().isInited()) {
            return params;
        }

        try {
            // The boolean passed to buildQuery comes from comparing two fixed version strings, so
            // it is the same on every call.
            String formatParams = UrlUtils.buildQuery(params, VersionComparator.compareVersions
                    ("1.0.9", "1.1.0") >= 0);
            Map<String, String> newParams = new HashMap<>();
            // 标识加密类型 默认为0
            String postParams = formatParams + String.format(POST_PARAM_TYPE, String.valueOf(0));
            byte[] encryptData = SecurityCryptor.nativeBase64Encrypt(postParams.getBytes("utf-8"));

            // A null native result makes new String throw, which lands in the catch and returns
            // the caller's original map instead of the two-entry map.
            newParams.put("param", new String(encryptData));
            newParams.put("jvq", "1.0.9");
            return newParams;
        } catch (Exception e) {
            SecurityLog.error(SecurityManager.TAG, "encodeUrlParams", e);
        }
        return params;
    }

}
