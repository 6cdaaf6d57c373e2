/*
 * Decrypts data with an RSA public key given as a hex string. getPublicKey decodes the hex into
 * X.509-encoded bytes and builds the key, and decryptByPublicKey runs the cipher in decrypt mode
 * over the data in 128-byte blocks and joins the outputs.
 */
package account2;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;

public class RsaKeyDecryptor {
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        RSAPublicKey rSAPublicKey = getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, rSAPublicKey);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;
        // Each pass decrypts the next block of at most 128 bytes at offset i * 128; for 300 bytes
        // the calls cover 0-127, 128-255 and a last 44-byte block at 256, and the loop exits once
        // the offset reaches or passes the length. Empty data returns an empty array.
        while (true) {
            int remaining = inputLen - offSet;
            if (remaining > 0) {
                byte[] doFinal;
                if (remaining > 128) {
                    doFinal = cipher.doFinal(data, offSet, 128);
                } else {
                    doFinal = cipher.doFinal(data, offSet, remaining);
                }
                out.write(doFinal, 0, doFinal.length);
                i++;
                offSet = i * 128;
            } else {
                byte[] decryptedData = out.toByteArray();
                out.close();
                return decryptedData;
            }
        }
    }

    public static RSAPublicKey getPublicKey(String modulus) throws Exception {
        byte[] decodeHex;
        decodeHex = Hex.decodeHex(modulus.toCharArray());
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodeHex);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        return key;
    }
}
