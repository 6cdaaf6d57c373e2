/*
 * Wraps the native SecurityCryptor routines behind checked entry points: byte and string
 * encryption into a rendered CryptoEntry envelope and back, a native base64 transform, and URL or
 * parameter-map encoding that packs the query into a single param value. Each crypto operation
 * first asks the SecurityManager singleton whether initialization succeeded, and constructing an
 * instance with a context starts SecurityInitializer when it has not. The byte methods throw
 * JVQException with a code, and the string wrappers add UTF-8 and URL-safe unpadded Base64 around
 * them. Once their input is non-empty, the URL methods return that input unchanged instead of
 * throwing.
 */
package security.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.settings.scroll.CommonUtils;
import com.vivo.security.JVQException;
import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.protocol.CryptoEntry;
import security.util.SecurityLog;
import security.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SecurityCipher {
    /**
     * Upper bound on the URL built by encodeUrl2, where a longer result falls back to the original
     * URL. setMaxUrlLength changes it with no range check, so a value of 0 or below makes every
     * encoding fall back.
     */
    public int maxUrlLength = 2048;
    public Context context = null;

    /**
     * Keeps the application context rather than the caller's. It starts initialization only when
     * the singleton reports it is not inited. A JVQException from initialization is printed and
     * swallowed, so construction never fails on it, and later operations then report code 503.
     */
    public SecurityCipher(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            SecurityManager securityManager = SecurityManager.getInstance();
            if (!securityManager.isInited()) {
                try {
                    SecurityLog.logWarning(SecurityManager.TAG, "SecurityCipher SecurityInit.initialize");
                    SecurityInitializer.initialize(context);
                } catch (JVQException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the parsed header in this order: non-empty key token (505), non-null body (506),
     * encrypt type 5 (509), body length at most 10485776 bytes (508), then token and version
     * (510). Anything thrown inside the try block is rethrown as a JVQException that keeps its
     * message and code, or as code 520 for any other exception type.
     */
    public byte[] decryptBytes(byte[] body) throws JVQException {
        if (body == null) {
            throw new JVQException("invalid input params!", 501);
        }
        SecurityManager securityManager = SecurityManager.getInstance();
        if (!securityManager.isInited()) {
            throw new JVQException("not inited or init failed!", 503);
        }
        CryptoEntry crypEntry = CommonUtils.createCryptoEntryFromData(body, false);
        String packageName = crypEntry.getKeyToken();
        if (TextUtils.isEmpty(packageName)) {
            SecurityLog.logWarning(SecurityManager.TAG, "aesDecryptBinary CryptoHeader packageName is empty!");
            throw new JVQException("crypto header problem", 505);
        }

        byte[] temp = crypEntry.getBody();
        if (temp == null) {
            SecurityLog.logWarning(SecurityManager.TAG, "aesDecryptBinary CryptoEntry body is null!");
            throw new JVQException("crypto body problem", 506);
        }

        byte[] result = null;
        try {
            int keyVersion = crypEntry.getKeyVersion();
            if (5 != crypEntry.getEncryptType()) {
                SecurityLog.logWarning(SecurityManager.TAG, "encrypt type error!");
                throw new JVQException("encrypt type error!", 509);
            }
            if (temp.length > 10485776) {
                throw new JVQException("input length > 10M + 16", 508);
            }
            //需要通过标识判断keyversion
            if (!packageName.contains("jnisgmain@") && 2 != keyVersion) {
                SecurityLog.logWarning(SecurityManager.TAG, "keyToken or keyVersion error!");
                throw new JVQException("keyToken or keyVersion error!", 510);
            }
            result = SecurityCryptor.nativeAesDecrypt(temp, 128);
        } catch (Exception exception) {
            SecurityLog.logErrorWithThrowable(SecurityManager.TAG, "aesDecryptBinary", exception);
            if (exception instanceof JVQException) {
                throw new JVQException(exception.getMessage(), ((JVQException) exception).getErrorCode());
            } else {
                throw new JVQException(520);
            }
        }
        return result;
    }

    /*
    解密字符串
     */
    public String decryptString(String data) throws JVQException {
        // Reverses encryptString. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, which yields an empty string, while a JVQException from
        // decryptBytes still propagates.
        try {
            data = new String(
                    decryptBytes(
                    Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)), "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            data = "";
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            data = "";
        }
        return data;
    }

    /*
    aes加密
     */
    public byte[] encryptBytes(byte[] data) throws JVQException {
        // The limit here is 10485760 bytes, 16 fewer than decryptBytes accepts. The null and size
        // checks run before the initialization check, so they report 501 or 507 even when the SDK
        // is uninitialized.
        if (data == null) {
            throw new JVQException("invalid input params!", 501);
        }
        if (data.length > 10485760) {
            throw new JVQException("input length > 10M", 507);
        }
        SecurityManager securityManager = SecurityManager.getInstance();
        if (!securityManager.isInited()) {
            throw new JVQException("not inited or init failed!", 503);
        }
        // The fields set below mirror what decryptBytes checks: encrypt type 5, key version 2, and
        // a key token made of the marker prefix followed by the package name.
        CryptoEntry crypEntry = CommonUtils.createCryptoEntry(1, false);
        try {
            String packageName = context.getPackageName();
            byte[] dest = SecurityCryptor.nativeAesEncrypt(data, 128);
            //组成数据包
            //包名前加标识
            packageName = "jnisgmain@" + packageName;
            //将使用内置jni的加密数据格式设定为2
            int package_name_index = 2;
            crypEntry.setKeyVersion(package_name_index);
            crypEntry.setBody(dest);
            crypEntry.setEncryptType(5);
            crypEntry.setKeyToken(packageName);
            crypEntry.render();
        } catch (Exception exception) {
            SecurityLog.logErrorWithThrowable(SecurityManager.TAG, "aesEncryptBinary", exception);
            if (exception instanceof JVQException) {
                throw new JVQException(exception.getMessage(), ((JVQException) exception).getErrorCode());
            } else {
                throw new JVQException(520);
            }
        }
        return crypEntry.render();
    }

    /*
        加密字符串
         */
    public String encryptString(String data) throws JVQException {
        try {
            data = Base64.encodeToString(
                    encryptBytes(data.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            data = "";
        }
        return data;
    }

    /*
    base64解密
     */
    public String decodeBase64(String data) throws JVQException {
        // The input bytes use the platform default charset while the native result is read as
        // UTF-8. Any failure in either step is logged and becomes JVQException code 520.
        if (TextUtils.isEmpty(data)) {
            throw new JVQException("invalid input params!", 501);
        }
        SecurityManager securityManager = SecurityManager.getInstance();
        if (!securityManager.isInited()) {
            throw new JVQException("not inited or init failed!", 503);
        }
        try {

            return new String(SecurityCryptor.nativeBase64Decrypt(data.getBytes()),"utf-8");
        } catch (Exception exception) {
            SecurityLog.logErrorWithThrowable(SecurityManager.TAG,"decodeString",exception);
        }
        throw new JVQException(520);
    }

    /*
    encode url：将url的请求参数加密后以param和jvq参数拼回url
    未初始化、参数为空、加密失败或结果过长时返回原url
     */
    public String encodeUrl2(String url) throws JVQException {
        // Only an empty URL throws (501). Every later failure, including an uninitialized SDK,
        // returns the URL unchanged.
        if (TextUtils.isEmpty(url)) {
            throw new JVQException("invalid input params!", 501);
        }
        SecurityManager securityManager = SecurityManager.getInstance();
        if (!securityManager.isInited()) {
            return url;
        }
        try {

            //url信息
            String host = UrlUtils.stripQuery(url);
            String queryParams = UrlUtils.extractQuery(url, null);
            if (TextUtils.isEmpty(queryParams) || TextUtils.isEmpty(host)) {
                SecurityLog.logWarning(SecurityManager.TAG, "request params(or baseUrl) of url is empty, return url!");
                return url;
            }
            // For the query a=1, the encoded text is a=1&jvq_type=0.
            String source = queryParams + String.format("&jvq_type=%s", "0");

            byte[] baseJvq = SecurityCryptor.nativeBase64Encrypt(source.getBytes("utf-8"));
            if (baseJvq == null) {
                SecurityLog.logError(SecurityManager.TAG, "SecurityCryptor nativeBase64Encrypt failed! encryptData==null,url=" + url);
                return url;
            }
            // Keeps the stripped base URL and replaces the whole query with two parameters: param
            // carries the native encoding and jvq the fixed 1.0.9.
            String tmpStr = String.format("%s?param=%s&jvq=%s",host, new String(baseJvq), "1.0.9");

            if (TextUtils.isEmpty(tmpStr) || tmpStr.length() > maxUrlLength) {
                SecurityLog.logWarning(SecurityManager.TAG, "encodeUrl(): url is invalid or encodeUrl > 2048!");
                return url;
            }

            return tmpStr;
        } catch (Exception exception) {
            SecurityLog.logErrorWithThrowable(SecurityManager.TAG, "encodeUrl", exception);
        }
        return url;
    }

    /*
    将urlParams加密
     */
    public Map<String, String> encodeUrlParams(Map<String, String> urlParams) throws JVQException {
        if (urlParams == null || urlParams.size() == 0) {
            throw new JVQException("invalid input params!", 501);
        }
        SecurityManager securityManager = SecurityManager.getInstance();
        if (!securityManager.isInited()) {
            return urlParams;
        }
        try {

            String requestParams = UrlUtils.buildQuery(urlParams, false,
                    CommonUtils.compareVersions("1.0.9", "1.1.0") >= 0);
            // A new map holding only the param and jvq entries is returned, leaving the caller's
            // map as given.
            Map<String, String> map = new HashMap<>();
            String source = requestParams +
                    String.format("&jvq_type=%s", "0");

            // If the native call returns null, new String throws NullPointerException, and the
            // catch below then returns the original map.
            byte[] baseJvq = SecurityCryptor.nativeBase64Encrypt(source.getBytes("utf-8"));
            map.put("param", new String(baseJvq));
            map.put("jvq", "1.0.9");

            return map;
        } catch (Exception exception) {
            SecurityLog.logErrorWithThrowable(SecurityManager.TAG, "encodeUrlParams", exception);
        }
        return urlParams;
    }

    public void setMaxUrlLength(int length) {
        maxUrlLength = length;
    }
}
