/*
 * A process-wide singleton makes a six-character random secret once, signs local proxy URLs with
 * it, and checks them again later. generateAuthenticationProxyUrl reads the unique_key query
 * parameter and appends an auth parameter equal to the MD5 of "uniqueKey_secret". isAuthorized
 * recomputes that hash for a key and compares it. Tokens hold only while the same instance, and so
 * the same secret, is alive.
 */
package com.vivo.mediabase.authentication;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mediabase.utils.Md5Utils;

import java.security.SecureRandom;

public class LocalProxyAuthentication {
    public static String PROXY_AUTH = "auth";
    private static volatile LocalProxyAuthentication sInstance;
    private String mAuthenticationStr;

    private LocalProxyAuthentication() {
        // The secret is fixed for the life of the singleton, so every URL signed by this instance
        // checks against the same value.
        this.mAuthenticationStr = createRandomStr(6);
    }

    private String createRandomStr(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < length; index++) {
            // 62 is the length of chars, so each index covers every letter and digit with equal
            // chance.
            stringBuffer.append(chars.charAt(random.nextInt(62)));
        }
        return stringBuffer.toString();
    }

    private String generateLocalProxyAuthentication(String uniqueKey) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return null;
        }
        // For example, a uniqueKey of "abc" and a secret of "Xy12Zq" hash the string "abc_Xy12Zq".
        return Md5Utils.md5(new StringBuilder().append(uniqueKey).append("_").append(this.mAuthenticationStr).toString());
    }

    private Uri generateUri(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }

    private String getAuthenticationValue(Uri uri) {
        try {
            return uri.getQueryParameter(PROXY_AUTH);
        } catch (Exception e) {
            return "";
        }
    }

    public static LocalProxyAuthentication getInstance() {
        if (sInstance == null) {
            synchronized (LocalProxyAuthentication.class) {
                if (sInstance == null) {
                    sInstance = new LocalProxyAuthentication();
                }
            }
        }
        return sInstance;
    }

    private String getUniqueKey(Uri uri) {
        try {
            return uri.getQueryParameter("unique_key");
        } catch (Exception e) {
            return "";
        }
    }

    public String generateAuthenticationProxyUrl(String url) {
        Uri generateUri = generateUri(url);
        if (generateUri == null) {
            return null;
        }
        String uniqueKey = getUniqueKey(generateUri);
        if (TextUtils.isEmpty(uniqueKey)) {
            return null;
        }
        // The unique key was read from the query, so url already has a '?', and the auth value is
        // joined with '&'.
        return new StringBuilder().append(url).append("&").append(PROXY_AUTH).append("=").append(generateLocalProxyAuthentication(uniqueKey)).toString();
    }

    public boolean isAuthorized(String uniqueKey, String authValue) {
        if (TextUtils.isEmpty(uniqueKey) || TextUtils.isEmpty(authValue)) {
            return false;
        }
        // Both inputs are known to be non-empty here, so a token for one key never matches a
        // different key under the same secret.
        return authValue.equals(generateLocalProxyAuthentication(uniqueKey));
    }
}
