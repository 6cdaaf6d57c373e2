/*
 * Wraps two security SDK ciphers behind the SecurityService route, for AES string encryption and
 * decryption, response decryption, URL encoding and URL signing. Each public method first returns
 * empty or null input unchanged, then lazily builds the cipher it needs through keyCipherInit or
 * securityCipherInit, and returns the input when that cipher is still null. The two cipher fields
 * are the only shared state, and once built they are reused by every later call. On a cipher
 * exception most methods log and return the input, but aesDecryptString and aesEncryptStr return
 * "" and decryptResponse returns null.
 */
package com.evmerel.theme.security;

import app.logging.ExceptionLog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.security.JVQException;
import com.vivo.security.SecurityCipher;
import com.vivo.security.SecurityInit;

import java.nio.charset.StandardCharsets;

/**
 * 加密相关业务实现
 */
@Route(path = "/funcExternalAbility/security")
public class SecurityServiceImpl implements SecurityService {
    private static final String TAG = "SecurityServiceImpl";

    /**
     * Built by keyCipherInit on first use by the AES, decryptResponse and toSecurityUrlV2 methods;
     * if creation throws it stays null and the next call tries again.
     */
    public SecurityKeyCipher securityKeyCipher = null;
    /**
     * Built by securityCipherInit and used only by decodeString and encodeUrl.
     */
    public SecurityCipher securityCipher = null;

    /**
     * Does nothing: both ciphers are created on the first method call that needs them, not here.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 解密
     *
     * @param encrypted 加密后数据
     * @return 解密后数据
     */
    @Override
    public String aesDecryptString(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            ThemeLog.nof(TAG, "aesDecryptString inputData is empty");
            return encrypted;
        }
        String outString = "";
        keyCipherInit();
        // If the cipher could not be built, the ciphertext is handed back as is rather than an
        // empty string.
        if (securityKeyCipher == null) {
            return encrypted;
        }
        try {
            byte[] decryptString = securityKeyCipher.aesDecryptString(encrypted);
            // Decoded as UTF-8 to match aesEncryptStr, which encodes the plain text as UTF-8
            // bytes.
            outString = new String(decryptString, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // After a failure outString is still "", so a caller gets "" for bad ciphertext but
            // the ciphertext itself when the cipher is missing.
            ExceptionLog.logExceptionError(e, new StringBuilder("aesDecryptString Exception: "), "SecurityDataUtils");
        }

        return outString;
    }


    /**
     * 加密
     *
     * @param plain 待加密数据
     * @return 加密后数据
     */
    @Override
    public String aesEncryptStr(String plain) {
        if (TextUtils.isEmpty(plain)) {
            ThemeLog.nof(TAG, "aesEncryptStr inputData is empty");
            return plain;
        }
        keyCipherInit();
        if (securityKeyCipher == null) {
            return plain;
        }
        try {
            byte[] data = plain.getBytes("UTF-8");
            String encrypt = securityKeyCipher.aesEncryptToString(data);
            return encrypt;
        } catch (SecurityKeyException e) {
            ThemeLog.e("SecurityDataUtils", "Cipher Exception: " + e.getErrorCode());
        } catch (Exception e) {
            ExceptionLog.logExceptionError(e, new StringBuilder("Other Exception: "), "SecurityDataUtils");
        }
        return "";
    }


    /**
     * Does nothing once the cipher exists; the anti-Xposed setting is switched off before
     * getInstance, and the config string is passed as given. A failure is only logged, so the
     * field stays null.
     */
    public final void keyCipherInit() {
        if (securityKeyCipher == null) {
            ThemeLog.nofi(TAG, "mSecurityKeyCipher init");
            try {
                SDKCipherConfig.setAntiXposed(false);
                securityKeyCipher = SecurityKeyCipher.getInstance(ThemeApp.getInstance().getApplicationContext(),
                        "AAAAeQAAAAALFoPxAAEAAAAEDmZvckNvbnN0cnVjdG9yDWNvbS5iYmsudGhlbWUQSTJ4TldnbEkwS1B0cGlNcwlFbmZvcmNpbmcteyJwcm90ZWN0aW9uVGhyZWFkTW9kZSI6MSwic2VjdXJpdHlNb2RlIjoxOTV9AA");
            } catch (Exception e) {
                ThemeLog.e(TAG, "mSecurityKeyCipher init Exception: e =", e);
            }
        }
    }

    public final void securityCipherInit() {
        // Creation is attempted only when LibUtils.checkVivosgmainLib() returns true; otherwise
        // the field stays null and decodeString and encodeUrl return their input.
        if (securityCipher == null && LibUtils.checkVivosgmainLib()) {
            try {
                ThemeLog.nofi(TAG, "SecurityInit initialize");
                SecurityInit.initialize(ThemeApp.getInstance());
            } catch (JVQException e) {
                ThemeLog.e(TAG, "ensureSecurityKeyInit error ", e);
            }
            // The cipher is still built when SecurityInit.initialize threw, because that catch
            // only logs.
            securityCipher = new SecurityCipher(ThemeApp.getInstance());
            // Caps the URL length for this cipher at 4096, which applies to encodeUrl2 below.
            securityCipher.setMaxUrlLen(4096);
        }
    }


    @Override
    public String decodeString(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            ThemeLog.nof(TAG, "decodeString encrypted is empty");
            return encrypted;
        }
        securityCipherInit();
        if (securityCipher == null) {
            return encrypted;
        }
        try {
            ThemeLog.i(TAG, "decodeString");
            return securityCipher.decodeString(encrypted);
        } catch (JVQException e) {
            ThemeLog.e(TAG, "failed to decode ad response err,", e);
            // A decode failure returns the encrypted text unchanged, just as a missing cipher
            // does.
            return encrypted;
        }
    }

    @Override
    public String decryptResponse(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            ThemeLog.nof(TAG, "decryptResponse response is empty");
            return encrypted;
        }
        // Unlike the other methods, the result stays null when the cipher is missing or decryption
        // throws.
        String responseText = null;
        keyCipherInit();
        if (securityKeyCipher != null) {
            try {
                if (!TextUtils.isEmpty(encrypted)) {
                    ThemeLog.i(TAG, "decryptResponse");
                    responseText = securityKeyCipher.decryptResponse(encrypted);
                }
            } catch (Exception respE) {
                ThemeLog.e(TAG, "getSecKeySdkUrl ex:", respE);
            }
        }
        return responseText;
    }

    @Override
    public String encodeUrl(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            ThemeLog.nof(TAG, "encodeUrl url is empty");
            return encrypted;
        }
        securityCipherInit();
        if (securityCipher == null) {
            return encrypted;
        }
        try {
            ThemeLog.i(TAG, "encodeUrl");
            return securityCipher.encodeUrl2(encrypted);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getSecurityUrl ex:", e);
        }
        // Reached only after an exception, so the caller gets its own URL back.
        return encrypted;
    }

    @Override
    public String toSecurityUrlV2AES(String url) {
        if (TextUtils.isEmpty(url)) {
            ThemeLog.nof(TAG, "toSecurityUrlV2AES url is empty");
            return url;
        }
        String secUrl = url;
        keyCipherInit();
        if (securityKeyCipher == null) {
            ThemeLog.nof(TAG, "toSecurityUrlV2AES mSecurityKeyCipher is null");
            return url;
        }
        try {
            ThemeLog.i(TAG, "toSecurityUrlV2AES");
            // Mode argument 1 is passed; on an exception secUrl still holds the original url,
            // which is returned.
            secUrl = securityKeyCipher.toSecurityUrlV2(secUrl, 1);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getSecKeySdkUrl ex:", e);
        }
        return secUrl;
    }

    @Override
    public String toSecurityUrlV2SignRandom(String url) {
        if (TextUtils.isEmpty(url)) {
            ThemeLog.nof(TAG, "toSecurityUrlV2SignRandom url is empty");
            return url;
        }
        String secUrl = url;
        keyCipherInit();
        if (securityKeyCipher == null) {
            ThemeLog.nof(TAG, "toSecurityUrlV2SignRandom mSecurityKeyCipher is null");
            return url;
        }
        try {
            ThemeLog.i(TAG, "toSecurityUrlV2");
            // Same call as toSecurityUrlV2AES but with mode argument 7; an exception again leaves
            // the original url.
            secUrl = securityKeyCipher.toSecurityUrlV2(secUrl, 7);
        } catch (Exception e) {
            ThemeLog.e(TAG, "signAndEncryptUrl ex:", e);
        }
        return secUrl;
    }
}
