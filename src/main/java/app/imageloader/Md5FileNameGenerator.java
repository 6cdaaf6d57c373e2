/*
 * Turns a string into a short file name by hashing it with MD5 and writing the hash in base 36.
 */
package app.imageloader;

import com.evmerel.theme.utils.ThemeLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5FileNameGenerator {

    public String generate(String str) {
        // The bytes come from the platform default charset, so names for non-ASCII input depend on
        // it.
        byte[] byteArray = str.getBytes();
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byteArray);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            ThemeLog.e("Md5FileNameGenerator", e.getMessage());
        }

        // The 16-byte digest is read as a signed number; abs drops the sign, leaving only digits
        // and lowercase letters.
        BigInteger bi = new BigInteger(digest);
        return bi.abs().toString(36);
    }
}
