/*
 * Produces lowercase hex message digests of strings or byte arrays, optionally followed by a seed.
 * String input is UTF-8 encoded, hashed by digestBytes through MessageDigest, and then turned into
 * hex by toHex. Each failure along the way yields an empty string rather than an exception.
 */
package vcard;

import java.security.MessageDigest;

public abstract class DigestUtils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digest(String value, String seed, String method) {
        // Blank input, including whitespace only, returns "" without hashing anything.
        if (isEmpty(value)) {
            return "";
        }
        try {
            // A blank seed is treated as no seed, and an encoding failure returns "".
            return digest(value.getBytes("utf-8"), !isEmpty(seed) ? seed.getBytes("utf-8") : null, method);
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(String value) {
        return md5(value, null);
    }

    public static String md5(String value, String seed) {
        return digest(value, seed, "MD5");
    }

    public static String digest(byte[] data, byte[] seed, String method) {
        byte[] dig = digestBytes(data, seed, method);
        if (dig == null) {
            return "";
        }
        return toHex(dig, 0, dig.length);
    }

    public static byte[] digestBytes(byte[] data, byte[] seed, String method) {
        byte[] dig = null;
        // Null or empty data returns null, as does an algorithm that MessageDigest rejects.
        // digest(seed) feeds the seed after the data, so the result is the hash of the data
        // followed by the seed; for MD5 that is 16 bytes.
        if (!(data == null || data.length == 0)) {
            try {
                MessageDigest md = MessageDigest.getInstance(method);
                md.update(data);
                if (!(seed == null || seed.length == 0)) {
                    dig = md.digest(seed);
                } else {
                    dig = md.digest();
                }
                md.reset();
            } catch (Exception e) {
                // an unknown algorithm yields null
            }
        }
        return dig;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String toHex(byte[] bytes, int start, int end) {
        // Each byte gives two chars. For example, byte 0x3C (60) takes index 60 >> 4 = 3 and 60 &
        // 15 = 12, giving "3c".
        char[] hex = new char[(end * 2)];
        int pos = 0;
        while (start < end) {
            int next = pos + 1;
            char[] digits = HEX_DIGITS;
            byte value = bytes[start];
            // Masking with 255 makes a negative byte unsigned first, so -1 becomes 255 and gives
            // "ff".
            hex[pos] = digits[(value & 255) >> 4];
            pos += 2;
            hex[next] = digits[value & 15];
            start++;
        }
        return new String(hex);
    }
}
