/*
 * Computes a message digest of a string or byte array, optionally salted, and renders it as
 * lowercase hex. The string entry points encode to UTF-8 and go through digest(byte[],...) to
 * digestBytes, which runs MessageDigest; toHex then formats the bytes. Failures come back as an
 * empty string or null rather than as exceptions, so callers cannot tell a failed hash from empty
 * input.
 */
package app.freedata;

import java.security.MessageDigest;

public class HexDigest {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digest(String data, String salt, String algorithm) {
        // Whitespace-only input also counts as empty, so "  " yields "" without hashing; a
        // whitespace-only salt is likewise dropped.
        if (isEmpty(data)) {
            return "";
        }
        try {
            return digest(data.getBytes("utf-8"), !isEmpty(salt) ? salt.getBytes("utf-8") : null, algorithm);
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] digestBytes(byte[] data, byte[] salt, String algorithm) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(data);
            // The salt is fed after the data, so the hash covers the data followed by the salt.
            byte[] result = (salt == null || salt.length == 0) ? instance.digest() : instance.digest(salt);
            instance.reset();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String md5(String data) {
        return md5(data, null);
    }

    public static String toHex(byte[] bytes, int start, int end) {
        char[] chars = new char[(end * 2)];
        int charIndex = 0;
        while (start < end) {
            int nextIndex = charIndex + 1;
            char[] digits = HEX_DIGITS;
            // For byte 0xAB (-85): (-85 & 255) is 171, shifted right by 4 gives 10, which is 'a';
            // -85 & 15 is 11, which is 'b', giving "ab".
            chars[charIndex] = digits[(bytes[start] & 255) >> 4];
            charIndex = nextIndex + 1;
            chars[nextIndex] = digits[bytes[start] & 15];
            start++;
        }
        return new String(chars);
    }

    public static String md5(String data, String salt) {
        return digest(data, salt, "MD5");
    }

    public static String digest(byte[] data, byte[] salt, String algorithm) {
        byte[] digestBytes = digestBytes(data, salt, algorithm);
        if (digestBytes == null) {
            return "";
        }
        return toHex(digestBytes, 0, digestBytes.length);
    }
}
