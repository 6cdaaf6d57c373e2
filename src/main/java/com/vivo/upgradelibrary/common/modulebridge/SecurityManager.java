/*
 * Wraps an optional cipher module behind two static calls. encrypt turns a parameter map into a
 * query string, and parseDecode turns ciphertext back into text. A static initializer checks once,
 * at class load, whether the cipher class can be loaded and stores the result in cipherAvailable.
 * Both methods check a non-null context and that flag before using the cipher, and rethrow the
 * cipher errors they catch as SecurityError.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.security.JVQException;
import com.vivo.security.SecurityCipher;
import com.vivo.upgradelibrary.common.log.LogPrinter;

import java.util.Map;

/**
 * 安全模块的安全管理中转类
 */
public final class SecurityManager {

    /**
     * 安全模块异常
     */
    public static class SecurityError extends Exception {

        public SecurityError(String info) {
            super(info);
        }
    }

    /**
     * Written only by the static block; when false, both methods throw SecurityError before
     * touching the cipher class.
     */
    protected static boolean cipherAvailable = false;

    static {
        // Resolving SecurityCipher.class fails with an Error such as NoClassDefFoundError, not an
        // Exception, when the module is absent, which is why the catch takes Throwable.
        try {
            // 加载安全模块类，检查其是否可用
            SecurityCipher.class.getSimpleName().equals("");
            cipherAvailable = true;
        } catch (Throwable error) {
            cipherAvailable = false;
            LogPrinter.error("SecurityManager", "SecurityCipher error " + String.valueOf(error));
        }
        LogPrinter.info("SecurityManager", "sIsSecurityInit is " + cipherAvailable);
    }

    /**
     * 对参数进行加密
     *
     * @param context 上下文
     * @param params  需要加密的模块参数
     * @return 加密串
     * @throws SecurityError 安全模块错误
     */
    public static String encrypt(Context context, Map<String, String> params)
        throws SecurityError {
        // The null context is checked first, so it is the reported error even when the cipher is
        // also unavailable.
        if (null == context) {
            throw new SecurityError("encrypt context is null");
        } else if (!cipherAvailable) {
            throw new SecurityError("encrypt : no com.vivo.security.SecurityCipher");
        }

        // The constructed instance is discarded; only the constructor call happens before the
        // static encodeUrlParams call below.
        new SecurityCipher(context);

        String resultText = null;
        try {
            Map<String, String> cryptResult = SecurityCipher.encodeUrlParams(params);
            // This SecurityError is caught by the Throwable handler below and rewrapped, so
            // callers see the outer message with this one appended after a newline.
            if (null == cryptResult || cryptResult.size() == 0 || !cryptResult.containsKey("jvq")) {
                throw new SecurityError("encrypt failed, return original url");
            }

            // Joins entries as key=value pairs in the map's iteration order without further
            // encoding, e.g. {jvq=abc, v=1} gives "jvq=abc&v=1".
            StringBuilder urlBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : cryptResult.entrySet()) {
                // The separator goes only before the second and later pairs, so there is no
                // leading or trailing '&'.
                if (urlBuilder.length() != 0) {
                    urlBuilder.append('&');
                }
                String key = entry.getKey();
                String value = entry.getValue();
                urlBuilder.append(key).append('=').append(value);
            }
            resultText = urlBuilder.toString();
        } catch (Throwable throwable) {
            throw new SecurityError("encrypt failed, return original url \n" + String
                .valueOf(throwable));
        }
        return resultText;
    }

    /**
     * 将密文进行解密
     *
     * @param context 上下文
     * @param cryUrl  密文
     * @return 解密出来的数据
     * @throws SecurityError 安全模块错误
     */
    public static String parseDecode(Context context, String cryUrl)
        throws SecurityError {
        if (null == context) {
            throw new SecurityError("parseDecode context is null");
        } else if (!cipherAvailable) {
            throw new SecurityError("parseDecode : no com.vivo.security.SecurityCipher");
        }

        // Unlike encrypt, decoding builds the cipher from the application context rather than the
        // given one.
        Context appContext = context.getApplicationContext();
        new SecurityCipher(appContext);

        String data = null;
        try {
            // Only JVQException is caught here; any other exception from decodeString reaches the
            // caller unwrapped.
            data = SecurityCipher.decodeString(cryUrl);
        } catch (JVQException e) {
            throw new SecurityError("no com.vivo.security.SecurityCipher" + String.valueOf(e));
        }
        return data;
    }
}
