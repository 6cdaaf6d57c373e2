/*
 * Makes a new random AES key of keySize bits, seeded from SecureRandom, and returns a String built
 * from what SecurityCryptor.nativeBase64Encrypt gives back for the key's raw bytes.
 */
package com.vivo.security.utils;

import com.vivo.security.jni.SecurityCryptor;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public class AesKeyUtils {
    public static String generateAesKey(int keySize)
            throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(keySize, new SecureRandom());
        return new String(SecurityCryptor.nativeBase64Encrypt(keyGenerator.generateKey().getEncoded()));
    }
}
