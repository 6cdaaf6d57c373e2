/*
 * Computes HMAC-SHA1 or HMAC-SHA256 over UTF-8 text with a UTF-8 key and returns the tag as
 * single-line URL-safe Base64. The public methods return the input text unchanged when the key or
 * text is empty or the MAC cannot be computed, so a failure yields the plain text rather than
 * null.
 */
package com.vivo.vcodeimpl.security;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.a_2;

import com.vivo.vcodecommon.RuleUtil;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Keep
public class CryptoUtil {
    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final String TAG = RuleUtil.genTag(CryptoUtil.class);

    public static String base64ToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            // Flag 8 is Base64.URL_SAFE, which uses - and _ but still wraps lines, so the newlines
            // are stripped afterwards; for example, a 32-byte SHA-256 tag becomes 44 characters
            // and a 20-byte SHA-1 tag becomes 28.
            return new String(Base64.encode(bytes, 8), "UTF-8").replaceAll("\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] hmacSha(String key, String data, String algorithm) {
        // Returns null for an empty key or text, and any provider or encoding exception also
        // yields null; the public wrappers turn both cases into the unchanged input.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            return mac.doFinal(data.getBytes("UTF-8"));
        } catch (Exception e) {
            a_2.D(algorithm, " cipher error", TAG);
            return null;
        }
    }

    public static String hmacSha1(String key, String data) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return data;
        }
        byte[] hmacSha = hmacSha(key, data, "HmacSHA1");
        return hmacSha == null ? data : base64ToString(hmacSha);
    }

    public static String hmacSha256(String key, String data) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return data;
        }
        byte[] hmacSha = hmacSha(key, data, "HmacSHA256");
        return hmacSha == null ? data : base64ToString(hmacSha);
    }
}
