package crypto;

/**
 * Hex forms of digests, as used in cache file names.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    /** Two lowercase hex digits per byte of a SHA-256 (or any) digest. */
    public static String sha256BytesToHex(byte[] digest) {
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[2 * i] = DIGITS[(digest[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[digest[i] & 0xF];
        }
        return new String(out);
    }
}
