/*
 * Encrypts bytes with an RSA public key, using a Bouncy Castle provider registered by reflection
 * when that class is on the classpath and the platform default provider otherwise. The static
 * initializer settles CIPHER_RAS_PROVIDER once at class load, and encrypt reads it to choose where
 * the Cipher comes from. Inputs longer than 245 bytes are split into 245-byte blocks, and the
 * ciphertexts are joined in order.
 */
package vcode.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
    /**
     * Set to "BC" only when the provider class loaded and was added; null sends every Cipher and
     * KeyFactory lookup to the default provider.
     */
    public static final String CIPHER_RAS_PROVIDER;

    static {
        String provider = null;
        try {
            // Loaded by name so this class still initializes without the library; any failure, a
            // missing class included, leaves provider null.
            Class<?> providerClass = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
            Security.addProvider((Provider) providerClass.newInstance());
            provider = "BC";
        } catch (Exception ignored) {
        }
        CIPHER_RAS_PROVIDER = provider;
        // only probes RSA support; a failure is ignored here
        if (provider == null) {
            try {
                KeyFactory.getInstance("RSA");
            } catch (NoSuchAlgorithmException ignored) {
            }
        } else {
            try {
                KeyFactory.getInstance("RSA", provider);
            } catch (NoSuchAlgorithmException | NoSuchProviderException ignored) {
            }
        }
    }

    public static byte[] encrypt(byte[] data, PublicKey publicKey, String transformation) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, InvalidKeySpecException {
        int blockLength;
        // Null data or a null key gives an empty array, not an exception; empty data still goes
        // through doFinal below.
        if (data == null || publicKey == null) {
            return new byte[0];
        }
        String provider = CIPHER_RAS_PROVIDER;
        Cipher instance = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
        // Mode 1 is Cipher.ENCRYPT_MODE; this one instance serves every block, because doFinal
        // returns it to its initialized state.
        instance.init(1, publicKey);
        int length = data.length;
        if (length <= 245) {
            try {
                return instance.doFinal(data);
            } catch (BadPaddingException e) {
                throw new RuntimeException(e);
            }
        }
        // longer input is encrypted block by block, 245 bytes at a time
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            int offset = 0;
            int blockIndex = 0;
            while (true) {
                int remaining = length - offset;
                if (!(remaining > 0)) {
                    return byteArrayOutputStream.toByteArray();
                }
                if (remaining > 245) {
                    blockLength = 245;
                } else {
                    blockLength = remaining;
                }
                byte[] doFinal = instance.doFinal(data, offset, blockLength);
                byteArrayOutputStream.write(doFinal, 0, doFinal.length);
                blockIndex++;
                // Offset is rebuilt from the block count: with 600 bytes the blocks are 0–244,
                // 245–489 and 490–599 (110 bytes), then offset becomes 735, remaining is -135 and
                // the joined output is returned.
                offset = blockIndex * 245;
            }
        } catch (BadPaddingException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
