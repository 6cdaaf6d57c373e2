package codec;

/**
 * Reads the big-endian length, mode and CRC fields of the security key header.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /** The bytes as one big-endian unsigned number; 1, 2 or 4 bytes give an int. */
    public static int toInt(byte[] bytes) {
        return (int) toLong(bytes);
    }

    public static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
