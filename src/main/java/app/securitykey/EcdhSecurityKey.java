/*
 * Encrypts and decrypts byte payloads with AES-GCM under 32-byte keys. Each key is derived by ECDH
 * on secp256r1 between a freshly generated key pair and the fixed serverKey point, then hashed
 * with SHA-256. Every derived key goes into the static randomKeyPool, keyed by the uppercase hex
 * of its 64-byte raw public key, so decryption can find the key from the public key carried in a
 * reply. Encryption packs ciphertext, IV, AAD, tag and public key into a version-4 CryptoHeader2,
 * and decryption reads the same parts through ProtocolPackage. Instances are cached per identity
 * and logging flag, and both directions allow up to two attempts through shouldRetry.
 */
package app.securitykey;

import android.content.Context;


import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import app.eventbus.ResponseHolder;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cipher.BaseHeader;
import keytoken.header.CryptoHeader2;

import seckey.SecurityKeyReporter;
import seckey.BaseSecurityKeyCipher;
import com.vivo.security.util.SecurityLog;

import app.segment2.ProtocolPackage;

import wallpaper2.MiscHelpers;

import app.util.display.ThemeUiUtils;

import app.log.AppUtils;

import vivo.util.VLog;

public final class EcdhSecurityKey extends BaseSecurityKeyCipher {
    /**
     * A single SecureRandom supplies the IVs, the AAD bytes and the choice of a pooled key.
     */
    public static final SecureRandom random = new SecureRandom();
    public final Context appContext;
    public final String identity;
    public final boolean logEnabled;
    /**
     * 0x04 is the SEC 1 prefix for an uncompressed EC point. It fills byte 0 of the 65-byte public
     * key sent with each message.
     */
    public static final byte[] uncompressedPrefix = {4};
    /**
     * The peer public key in uncompressed form. generateEcdhKey reads X from the bytes after the
     * prefix and Y from the bytes that follow X.
     */
    public static final byte[] serverKey = ThemeUiUtils.hexStringToBytes("041d0ea0a64de273bd690e29cdef5db5a7661cf9d411edb2e6e6b9bb7e77ba24a1a53aebeb522e8519a9e20096922014ee221c43fb18a6eed21dac342528d66469");
    /**
     * Maps a hex public key to its hex AES key. It is shared by all instances and filled up to 32
     * entries by aesRandomKeyEncrypt.
     */
    public static final HashMap randomKeyPool = new HashMap();
    /**
     * One instance per identity and flag, keyed by their string concatenation. For example,
     * identity "abc" with true gives the key "abctrue".
     */
    public static volatile HashMap instances = new HashMap();

    public static synchronized EcdhSecurityKey getOrCreate(Context context, String str, boolean z) {
        synchronized (EcdhSecurityKey.class) {
            String str2 = str + z;
            if (instances.containsKey(str2)) {
                return (EcdhSecurityKey) instances.get(str2);
            }
            EcdhSecurityKey ecdhSecurityKey = new EcdhSecurityKey(context, str, z);
            instances.put(str2, ecdhSecurityKey);
            return ecdhSecurityKey;
        }
    }

    @Override
    public final byte[] aesRandomKeyDecrypt(byte[] bArr) throws SecBoxCipherException, SecurityKeyException {
        ProtocolPackage protocolPackage = ProtocolPackage.parse(bArr);
        byte[] iv = (byte[]) protocolPackage.iv;
        byte[] aad = protocolPackage.aad;
        byte[] tag = (byte[]) protocolPackage.tag;
        // Drops the leading format byte, leaving the 64 bytes X||Y in the same layout
        // generateEcdhKey uses for pool keys.
        byte[] eccKey = Arrays.copyOfRange((byte[]) protocolPackage.eccPubKey, 1, 65);
        byte[] cipherText = (byte[]) protocolPackage.body;
        int i = 0;
        int i3 = 0;
        byte[] output;
        do {
            HashMap hashMap = randomKeyPool;
            // Only replies to public keys generated and pooled in this process can be decrypted.
            // An unknown key throws with code 207 straight away, without going through the retry
            // check.
            if (!hashMap.containsKey(AppUtils.toHexUpper(eccKey))) {
                throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesRandomKeyDecrypt can't find randKey", "SDK slim aesRandomKeyDecrypt can't find randKey", 207);
            }
            byte[] hexStringToBytes = ThemeUiUtils.hexStringToBytes((String) hashMap.get(AppUtils.toHexUpper(eccKey)));
            // GCM expects the tag appended to the ciphertext
            byte[] bArr7 = new byte[cipherText.length + 16];
            System.arraycopy(cipherText, 0, bArr7, 0, cipherText.length);
            System.arraycopy(tag, 0, bArr7, cipherText.length, 16);
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 2 is Cipher.DECRYPT_MODE. The 128-bit tag length matches the 16 bytes
                // appended above.
                cipher.init(2, new SecretKeySpec(hexStringToBytes, "AES"), new GCMParameterSpec(128, iv));
                cipher.updateAAD(aad);
                // doFinal checks the tag against the key, IV and AAD. Any mismatch throws, is
                // logged, and becomes a null output.
                output = cipher.doFinal(bArr7);
            } catch (Exception e) {
                VLog.e("SecurityKey", "aesGcmEncrypt error", e);
                output = null;
            }
            if (output == null) {
                SecurityLog.error("SecurityKey", "aesRandomKeyDecrypt output is null");
                i = 206;
            }
            i3++;
        } while (shouldRetry(21313, i3, i));
        if (i != 0) {
            SecurityLog.error("SecurityKey", "SDK slim aesRandomKeyDecrypt fail:" + i);
            throw new SecurityKeyException("SDK slim aesRandomKeyDecrypt fail", i);
        }
        return output;
    }

    @Override
    public final byte[] aesRandomKeyEncrypt(byte[] bArr) throws SecurityKeyException {
        // Buffer sizes: the tag takes 16 bytes, the ciphertext is as long as the plaintext, the
        // AES key takes 32 bytes, and the public key takes 65 bytes with the prefix.
        byte[] bArr6 = new byte[16];
        int length = bArr.length;
        byte[] bArr7 = new byte[length];
        byte[] bArr8 = new byte[32];
        byte[] bArr9 = new byte[65];
        System.arraycopy(uncompressedPrefix, 0, bArr9, 0, 1);
        int i = 0;
        int i3 = 0;
        ResponseHolder responseHolder = null;
        byte[] bArr4 = null;
        byte[] bArr5 = null;
        byte[] bArr3 = null;
        do {
            HashMap hashMap = randomKeyPool;
            attempt: {
                // new key pairs are generated until the pool holds 32, then pooled ones are reused
                if (hashMap.size() < 32) {
                    // The size is checked again under the lock so that concurrent callers do not
                    // each add a key pair once the pool has reached 32.
                    synchronized (hashMap) {
                        if (hashMap.size() < 32) {
                            try {
                                responseHolder = generateEcdhKey(serverKey);
                            } catch (Exception e) {
                                VLog.e("SecurityKey", "ecdhAndStore error", e);
                                // A failed key generation records code 204 and jumps to the retry
                                // check, skipping encryption.
                                i = 204;
                                break attempt;
                            }
                        }
                    }
                }
                // A fresh pair supplies its own public key and digest. Otherwise a random entry is
                // taken from the full pool, so at most 32 distinct key pairs serve all later
                // encryptions.
                if (responseHolder != null) {
                    System.arraycopy((byte[]) responseHolder.target, 0, bArr9, 1, 64);
                    System.arraycopy((byte[]) responseHolder.payload, 0, bArr8, 0, 32);
                } else {
                    String[] strArr = (String[]) hashMap.keySet().toArray(new String[0]);
                    int nextInt = random.nextInt(strArr.length);
                    System.arraycopy(ThemeUiUtils.hexStringToBytes(strArr[nextInt]), 0, bArr9, 1, 64);
                    bArr8 = ThemeUiUtils.hexStringToBytes((String) hashMap.get(strArr[nextInt]));
                }
                // Each attempt gets a new 12-byte IV and 16 random AAD bytes. The AAD travels in
                // the header's salt field.
                bArr4 = new byte[12];
                SecureRandom secureRandom = random;
                secureRandom.nextBytes(bArr4);
                bArr5 = new byte[16];
                secureRandom.nextBytes(bArr5);
                try {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // Mode 1 is Cipher.ENCRYPT_MODE, with a 128-bit tag.
                    cipher.init(1, new SecretKeySpec(bArr8, "AES"), new GCMParameterSpec(128, bArr4));
                    cipher.updateAAD(bArr5);
                    // The output is the input length plus 16 tag bytes; for example, a 100-byte
                    // payload yields 116 bytes.
                    bArr3 = cipher.doFinal(bArr);
                } catch (Exception e2) {
                    VLog.e("SecurityKey", " aesGcmEncrypt error", e2);
                    bArr3 = null;
                }
                if (bArr3 == null) {
                    SecurityLog.error("SecurityKey", "aesRandomKeyEncrypt output is null");
                    i = 205;
                }
            }
            i3++;
        } while (shouldRetry(21312, i3, i));
        if (i != 0) {
            SecurityLog.error("SecurityKey", "SDK slim aesRandomKeyEncrypt fail:" + i);
            throw new SecurityKeyException("SDK slim aesRandomKeyEncrypt fail", i);
        }
        // split the GCM output into ciphertext and trailing 16-byte tag
        System.arraycopy(bArr3, 0, bArr7, 0, length);
        System.arraycopy(bArr3, length, bArr6, 0, 16);
        // The key token combines a fixed prefix with the identity, for example "randomkey_v3@abc".
        String str = "randomkey_v3@" + this.identity;
        // A version-4 header: the AAD travels as its salt, the public key as its encrypted key,
        // and the MAC field stays empty.
        CryptoHeader2 cryptoHeader = (CryptoHeader2) BaseHeader.createCryptoEntry(4);
        cryptoHeader.setKeyToken(str);
        cryptoHeader.setKeyVersion(7);
        cryptoHeader.setEncryptType(18);
        cryptoHeader.setBody(bArr7);
        cryptoHeader.iv = bArr4;
        cryptoHeader.salt = bArr5;
        cryptoHeader.tag = bArr6;
        cryptoHeader.encryptedKey = bArr9;
        cryptoHeader.mac = new byte[0];
        return cryptoHeader.toBytes();
    }

    @Override
    public final int getCurCipherMode() {
        // Also passed as the mode argument in every SecurityKeyReporter.report call from
        // shouldRetry.
        return 9;
    }

    /**
     * Generates a secp256r1 key pair and agrees a secret with the peer point in bArr, then hashes
     * it with SHA-256 into a 32-byte AES key. The pair is stored in the pool, and the method
     * returns a ResponseHolder whose target is the 64-byte raw public key and whose payload is the
     * digest.
     */
    public static ResponseHolder generateEcdhKey(byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
        keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair generateKeyPair = keyPairGenerator.generateKeyPair();
        PrivateKey privateKey = generateKeyPair.getPrivate();
        PublicKey publicKey = generateKeyPair.getPublic();
        KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
        ECParameterSpec params = ((ECPrivateKey) privateKey).getParams();
        // For a 256-bit order this is 32 + 1 = 33, so X is read from bytes [1, 33) and Y from
        // bytes [33, 65) of the uncompressed point.
        int bitLength = (params.getOrder().bitLength() / 8) + 1;
        BigInteger bigInteger = new BigInteger(1, Arrays.copyOfRange(bArr, 1, bitLength));
        BigInteger bigInteger2 = new BigInteger(1, Arrays.copyOfRange(bArr, bitLength, ((params.getOrder().bitLength() / 8) * 2) + 1));
        ECPoint eCPoint = new ECPoint(bigInteger, bigInteger2);
        ECPublicKey eCPublicKey = (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(eCPoint, params));
        keyAgreement.init(privateKey);
        keyAgreement.doPhase(eCPublicKey, true);
        byte[] generateSecret = keyAgreement.generateSecret();
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(generateSecret);
        byte[] digest = messageDigest.digest();
        ECPublicKey eCPublicKey2 = (ECPublicKey) publicKey;
        int coordinateSize = eCPublicKey2.getParams().getOrder().bitLength() / 8;
        // raw public key: X and Y, each left-padded to the coordinate size
        byte[] bArr2 = new byte[coordinateSize * 2];
        // toByteArray gives a minimal two's-complement encoding. That can be 33 bytes with a
        // leading 0x00 sign byte, or shorter than 32 bytes when the high bytes are zero.
        byte[] array = eCPublicKey2.getW().getAffineX().toByteArray();
        int maxLength = coordinateSize + 1;
        // A 33-byte array whose first byte is not 0, or anything longer, cannot hold a 32-byte
        // unsigned coordinate.
        if (array.length > maxLength || (array.length == maxLength && array[0] != 0)) {
            throw new IllegalStateException("X coordinate of EC public key has wrong size");
        }
        if (array.length == maxLength) {
            System.arraycopy(array, 1, bArr2, 0, coordinateSize);
        } else {
            // A short value is right-aligned in its slot. For example, a 31-byte X is copied at
            // offset 1, leaving byte 0 as zero.
            System.arraycopy(array, 0, bArr2, coordinateSize - array.length, array.length);
        }
        byte[] array2 = eCPublicKey2.getW().getAffineY().toByteArray();
        if (array2.length > maxLength || (array2.length == maxLength && array2[0] != 0)) {
            throw new IllegalStateException("Y coordinate of EC public key has wrong size");
        }
        if (array2.length == maxLength) {
            System.arraycopy(array2, 1, bArr2, coordinateSize, coordinateSize);
        } else {
            System.arraycopy(array2, 0, bArr2, coordinateSize + coordinateSize - array2.length, array2.length);
        }
        // The pair is stored before returning, so aesRandomKeyDecrypt can later find the key from
        // the public key echoed in a reply.
        randomKeyPool.put(AppUtils.toHexUpper(bArr2), AppUtils.toHexUpper(digest));
        return new ResponseHolder(22, bArr2, digest);
    }

    /**
     * i is the action code, i2 the number of attempts made so far, and i3 the error code of the
     * latest attempt. It returns true only on a failure with fewer than 2 attempts, which caps
     * each call at two attempts.
     */
    public final boolean shouldRetry(int i, int i2, int i3) {
        if (this.logEnabled) {
            // When logging is on, every attempt is reported, including successful ones.
            SecurityKeyReporter.report(this.appContext, 9, i2, i, i3);
        }
        if (i3 == 0) {
            return false;
        }
        SecurityLog.error("SecurityKey", "Actiontype " + SecurityKeyReporter.actionName(i) + "error: " + i3);
        return i2 < 2;
    }

    public EcdhSecurityKey(Context context, String str, boolean z) {
        this.appContext = context;
        this.identity = str;
        this.logEnabled = z;
    }
}
