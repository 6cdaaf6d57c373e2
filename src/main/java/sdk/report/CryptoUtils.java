package sdk.report;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Random bytes, hex text and request sequence numbers of the report requests.
 */
public final class CryptoUtils {
    public static final Random random = new SecureRandom();
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CryptoUtils() {
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** A number that grows by one with every request of this process. */
    public static long getSequenceNumber() {
        return SEQUENCE.incrementAndGet();
    }
}
