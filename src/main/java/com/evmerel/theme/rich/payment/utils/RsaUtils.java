/*
 * RSA helpers over hex-encoded keys. One encrypts plaintext chunks with a PKCS#8 private key, and
 * the other decrypts ciphertext blocks with an X.509 public key, so output of the first can be
 * read back with the matching public key. Each chunk is a separate doFinal call, and the outputs
 * are concatenated in order.
 */
package com.evmerel.theme.rich.payment.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Hex;

public abstract class RsaUtils {

    // The app's fixed rule-signing public key (hex of the X.509 bytes), as the other rule readers use it.
    public static final String PUBLIC_KEY = "30819f300d06092a864886f70d010101050003818d003081890281810092d960abc0ed7fc2aa62518f292557e89f2b588fc4b1f29cf26f775fd9020e5741f6ae2cdd757b801ca13459a372e39626cb8d21e5b4ad8ff2a0d1efdd760ae09e33684441eec9b718514cf24856025316a76895d53e788935dae71bfaf96fa5d6cd961ca530733e449da47cf409a57c6d2d366a46703451d417432952ebf5a10203010001";
    // No private key ships with the app: encrypting with it fails and the callers give up.
    public static final String PRIVATE_KEY = "";

    /**
     * Encrypts with a hex PKCS#8 private key, in blocks of 117 bytes (1024-bit key).
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        // Hex.decodeHex rejects an odd-length or non-hex string with a DecoderException, which
        // surfaces through the declared Exception.
        byte[] buffer = Hex.decodeHex(privateKey.toCharArray());
        java.security.PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(buffer));
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each pass takes at most 117 bytes; for example, 300 bytes become chunks of 117, 117 and
        // 66. Empty data skips the loop and returns an empty array.
        for (int offSet = 0; offSet < data.length; offSet += 117) {
            byte[] cache = cipher.doFinal(data, offSet, Math.min(117, data.length - offSet));
            out.write(cache, 0, cache.length);
        }
        return out.toByteArray();
    }

    /**
     * Parses a hex X.509 key into an RSAPublicKey. The parameter shadows the PUBLIC_KEY constant,
     * so callers must pass the key explicitly.
     */
    public static RSAPublicKey getPublicKey(String PUBLIC_KEY) {
        try {
            byte[] buffer = Hex.decodeHex(PUBLIC_KEY.toCharArray());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Throwable e) {
            // Bad hex, a malformed spec or a non-RSA key is rethrown as it is, unwrapped; the
            // throw keyword only satisfies the compiler's return check.
            throw sneakyThrow(e);
        }
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 对公钥解密
        RSAPublicKey key = getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, key);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            // Ciphertext is read 128 bytes at a time; for example, 256 bytes give calls at offsets
            // 0 and 128, and any shorter tail is passed in one final call.
            if (inputLen - offSet > 128) {
                cache = cipher.doFinal(data, offSet, 128);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block counter rather than incremented, giving 0,
            // 128, 256 and so on.
            offSet =  i * 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
