/*
 * Manages two AES-256-GCM keys held in static fields. The persistent key is wrapped by a key
 * imported into the Android Keystore under a package-specific alias and stored Base64-encoded in
 * VCodePrefs as secret_key plus secret_iv, so text encrypted in an earlier run can still be
 * decrypted; both string methods load or create it lazily. The random key lives only in memory,
 * and getEncodeKey exposes its RSA-encrypted Base64 form for pairing with byte payloads. Each
 * key's setup is synchronized and stops for the process after three failed attempts, with a
 * separate counter for each key.
 */
package com.vivo.vcodeimpl.security;

import android.content.SharedPreferences;
import android.security.keystore.KeyProtection;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import app.quality.EventReporter;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cipher.CipherResult;

import vcode.crypto.RsaCipher;
import vcode.crypto.SecManager;
import vcode.storage.VCodePrefs;

@Keep
public class SecUtils {
    private static final String AES_GCM_NO_PADDING = "AES/GCM/NoPadding";
    public static final String DEFAULT_ENCODED = "UTF-8";
    private static final int INIT_ERROR_RESET = 3;
    /**
     * Used as a byte count, so each IV is 128 random bytes, separate from the 128-bit GCM tag
     * length passed next to it.
     */
    private static final int IV_LENGTH = 128;
    private static final String KEY_ALGORITHM = "AES";
    private static final int KEY_LENGTH = 256;
    private static final String RSA_ENCRYPTION_ALGORITHM = "RSA/NONE/NoPadding";
    private static String sEncodeKey;
    private static SecretKey sRandomKey;
    private static SecretKey sSecretKey;
    private static final String TAG = RuleUtil.genTag(SecUtils.class);
    /**
     * Counts failed initAesKey attempts; once it reaches 3 the method returns at once, so
     * persistent-key encryption and decryption return null for the rest of the process.
     */
    private static final AtomicInteger mRetry = new AtomicInteger();
    private static final AtomicInteger mRandomRetry = new AtomicInteger();

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. A fresh random IV on each call keeps GCM nonces from
     * repeating under one key, and the IV is returned in the CipherResult because decryption needs
     * the same value.
     */
    private static CipherResult aesEncrypt(byte[] data, SecretKey secretKey) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher instance = Cipher.getInstance(AES_GCM_NO_PADDING);
        instance.init(1, secretKey, new GCMParameterSpec(128, iv));
        return new CipherResult(instance.doFinal(data), iv);
    }

    private static SecretKey createKey() throws NoSuchAlgorithmException {
        KeyGenerator instance = KeyGenerator.getInstance("AES");
        instance.init(256);
        return instance.generateKey();
    }

    private static PublicKey createRSAKey() {
        // Expects the publicKey.txt asset to hold a Base64 X.509 SubjectPublicKeyInfo; parse
        // failures are rethrown as RuntimeException and counted by the catch in initRandomKey.
        byte[] keyBytes = Base64.decode(FileUtil.readAssetsFile(TrackerConfigImpl.getInstance().getContext(), "publicKey.txt"), 0);
        String rsaLabel = RsaCipher.CIPHER_RAS_PROVIDER;
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            LogUtil.e("RsaUtils", "readRSAPublicKey e=" + e.toString());
            throw new RuntimeException(e);
        }
    }

    @RequiresApi(api = 23)
    public static String decryptData(CipherResult cipherResult) {
        if (sSecretKey == null) {
            initAesKey();
        }
        if (sSecretKey == null) {
            return null;
        }
        if (cipherResult == null || cipherResult.data == null || cipherResult.iv == null) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance(AES_GCM_NO_PADDING);
            // Mode 2 is Cipher.DECRYPT_MODE; GCM verifies the tag, so altered data or a wrong IV
            // throws and this returns null.
            instance.init(2, sSecretKey, new GCMParameterSpec(128, cipherResult.iv));
            return new String(instance.doFinal(cipherResult.data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, " decryptData error", e);
            return null;
        }
    }

    private static void decryptKey(String encryptedKey) throws Exception {
        // Without a stored IV this returns with sSecretKey still null, and initAesKey then creates
        // a new key and stores it in place of the old one.
        String string = VCodePrefs.prefs.getString("secret_iv", "");
        if (TextUtils.isEmpty(string) || TrackerConfigImpl.getInstance().getContext() == null) {
            return;
        }
        // Must match the alias built in encryptKey; for a package com.example.app it is
        // secretKey-vcode-COM.EXAMPLE.APP.
        String alias = "secretKey-vcode-" + TrackerConfigImpl.getInstance().getContext().getPackageName().toUpperCase();
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        // If no entry exists under the alias, the null key makes cipher init throw, which
        // initAesKey counts as a failed attempt without creating a new key.
        SecretKey secretKey = (SecretKey) instance.getKey(alias, null);
        Cipher cipher = Cipher.getInstance(AES_GCM_NO_PADDING);
        cipher.init(2, secretKey, new GCMParameterSpec(128, Base64.decode(string, 0)));
        sSecretKey = new SecretKeySpec(cipher.doFinal(Base64.decode(encryptedKey, 0)), AES_GCM_NO_PADDING);
    }

    @RequiresApi(api = 23)
    public static CipherResult encryptData(String data) {
        if (sSecretKey == null) {
            initAesKey();
        }
        if (sSecretKey == null) {
            return null;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return aesEncrypt(data.getBytes(StandardCharsets.UTF_8), sSecretKey);
        } catch (Exception e) {
            LogUtil.e(TAG, " encryptData error", e);
            SecManager.reportError("0", data, null);
            return null;
        }
    }

    @RequiresApi(api = 23)
    private static void encryptKey() throws Exception {
        SecretKey secretKey = sSecretKey;
        if (secretKey == null) {
            LogUtil.w(TAG, " key null , not encrypt");
            return;
        }
        String alias = "secretKey-vcode-" + TrackerConfigImpl.getInstance().getContext().getPackageName().toUpperCase();
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        SecretKey wrappingKey = createKey();
        // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. The generated key is imported first,
        // then the same in-memory key object wraps sSecretKey, so decryptKey can later unwrap it
        // with the Keystore copy.
        instance.setEntry(alias, new KeyStore.SecretKeyEntry(wrappingKey), new KeyProtection.Builder(3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
        Cipher cipher = Cipher.getInstance(AES_GCM_NO_PADDING);
        // No IV is supplied, so the provider picks one; it is read back through getParameters and
        // stored beside the ciphertext.
        cipher.init(1, wrappingKey);
        AlgorithmParameters parameters = cipher.getParameters();
        if (parameters == null) {
            LogUtil.w(TAG, " algorithm null , not encrypt");
            return;
        }
        byte[] iv = parameters.getParameterSpec(GCMParameterSpec.class).getIV();
        String encryptedKey = Base64.encodeToString(cipher.doFinal(secretKey.getEncoded()), 0);
        SharedPreferences prefs = VCodePrefs.prefs;
        prefs.edit().putString("secret_key", encryptedKey).apply();
        prefs.edit().putString("secret_iv", Base64.encodeToString(iv, 0)).apply();
    }

    public static String getEncodeKey() {
        return sEncodeKey;
    }

    /**
     * Synchronized so that concurrent first callers do not create competing keys; the inner null
     * check lets a caller that waited here return after another thread has set the key.
     */
    @RequiresApi(api = 23)
    private static synchronized void initAesKey() {
        AtomicInteger atomicInteger = mRetry;
        if (atomicInteger.get() >= 3) {
            return;
        }
        try {
            if (sSecretKey == null) {
                String string = VCodePrefs.prefs.getString("secret_key", "");
                if (!TextUtils.isEmpty(string)) {
                    // If a stored key unwraps, the method ends; if unwrapping throws, the catch
                    // counts a failure and no replacement key is made.
                    decryptKey(string);
                    if (sSecretKey != null) {
                        return;
                    }
                }
                // The key is assigned before encryptKey, so if storing it throws, this process
                // still encrypts with it while the failure is counted.
                sSecretKey = createKey();
                encryptKey();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " initAesKey error", e);
            atomicInteger.incrementAndGet();
        }
    }

    /**
     * Builds the in-memory key and its RSA-encrypted Base64 form for getEncodeKey; each thrown
     * failure is counted in mRandomRetry, and after three the method returns at once.
     */
    private static synchronized void initRandomKey() {
        AtomicInteger atomicInteger = mRandomRetry;
        if (atomicInteger.get() >= 3) {
            return;
        }
        try {
            if (sRandomKey == null) {
                sRandomKey = createKey();
                sEncodeKey = Base64.encodeToString(RsaCipher.encrypt(sRandomKey.getEncoded(), createRSAKey(), RSA_ENCRYPTION_ALGORITHM), 0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " initAesKey error", e);
            atomicInteger.incrementAndGet();
        }
    }

    public static CipherResult encryptData(byte[] data, String eventId) {
        // A missing key or encoded key triggers setup; the checks below return null if setup still
        // has not produced both.
        if (sRandomKey == null || sEncodeKey == null || sEncodeKey.length() == 0) {
            initRandomKey();
        }
        SecretKey secretKey = sRandomKey;
        if (secretKey == null) {
            return null;
        }
        if (sEncodeKey == null || sEncodeKey.length() == 0) {
            return null;
        }
        try {
            // Each call uses its own IV, and every payload encrypted here pairs with the same
            // sEncodeKey for the life of the process.
            return aesEncrypt(data, secretKey);
        } catch (Exception e) {
            EventReporter.getInstance().recordEncryptFailure(eventId, 0);
            LogUtil.e(TAG, "encryptRandomData error:" + e.getMessage());
            SecManager.reportError("5", new String(data, StandardCharsets.UTF_8), null);
            return null;
        }
    }
}
