/*
 * Wraps the external SecurityKeyCipher SDK: fixed-key AES for strings, carried as Base64, and
 * random-key AES for raw bytes. init must succeed first. It sets the shared sIsEncrypt flag only
 * when the SDK class loads and an instance can be obtained, and until then every encrypt and
 * decrypt call returns null without touching the SDK. Each call gets the SDK instance again with
 * the same context and CONSTRUCTOR_CONTROL arguments instead of caching it.
 */
package com.vivo.vcodeimpl.security;

import text2.ConcatUtils;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.quality.EventReporter;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class MaoDunSecUtils {
    /**
     * Passed unchanged to every SecurityKeyCipher.getInstance call in this class.
     */
    public static final String CONSTRUCTOR_CONTROL = "AAAAegAAAAAoe7kWAAEAAAAEDmZvckNvbnN0cnVjdG9yDmNvbS52aXZvLnZjb2RlEGZ2N3pMVU9SeWh6dEd0dXEJRW5mb3JjaW5nLXsicHJvdGVjdGlvblRocmVhZE1vZGUiOjEsInNlY3VyaXR5TW9kZSI6MTk1fQA";
    public static final String DEFAULT_ENCODED = "UTF-8";
    private static final String TAG = RuleUtil.genTag(SecUtils.class);
    /**
     * Stays false until init succeeds; a failed init leaves it false, so a later init call tries
     * again.
     */
    private static final AtomicBoolean sIsEncrypt = new AtomicBoolean(false);

    public static String decryptData(String data) {
        if (!sIsEncrypt.get() || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            byte[] decoded = Base64.decode(data, 0);
            SecurityKeyCipher instance = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(), CONSTRUCTOR_CONTROL, true, false);
            if (instance != null) {
                // Decodes with the platform default charset, while encryptData encodes its input
                // as UTF-8.
                return new String(instance.aesDecryptByFixed(decoded));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "decryptData error:" + e.getMessage());
        }
        return null;
    }

    public static String encryptData(String data) {
        if (!sIsEncrypt.get() || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            SecurityKeyCipher instance = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(), CONSTRUCTOR_CONTROL, true, false);
            if (instance != null) {
                return Base64.encodeToString(instance.aesEncryptByFixed(data.getBytes("UTF-8")), 0);
            }
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG, ConcatUtils.newBuilderWith("encryptData error:").append(e.getMessage()).toString());
            return null;
        }
    }

    public static void init() {
        if (sIsEncrypt.get()) {
            return;
        }
        try {
            // Touches the SDK class first so that a missing library is caught below
            int maxDataSize = SecurityKeyCipher.AES_ENCRYPT_DATA_SIZE_MAX;
            sIsEncrypt.set(SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(), CONSTRUCTOR_CONTROL, true, false) != null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "seckeysdk class not found");
        }
    }

    /**
     * Unlike the string overload, this one does not reject null data and returns raw bytes; only a
     * thrown failure is recorded against eventId, while a null SDK instance just returns null.
     */
    public static byte[] encryptData(byte[] data, String eventId) {
        if (!sIsEncrypt.get()) {
            return null;
        }
        try {
            SecurityKeyCipher instance = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(), CONSTRUCTOR_CONTROL, true, false);
            if (instance != null) {
                return instance.aesRandomKeyEncrypt(data);
            }
            return null;
        } catch (Throwable e) {
            EventReporter.getInstance().recordEncryptFailure(eventId, 0);
            LogUtil.e(TAG, "encryptData error:" + e.getMessage());
            return null;
        }
    }
}
