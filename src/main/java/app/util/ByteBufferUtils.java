package app.util;

/**
 * Byte buffer helpers.
 */
public final class ByteBufferUtils {
    private ByteBufferUtils() {
    }

    /**
     * The backing array of a buffer with the offset and limit of its contents in that array.
     */
    public static final class ByteArraySlice {
        public final byte[] arrayBytes;
        public final int index;
        public final int limit;

        public ByteArraySlice(byte[] arrayBytes, int index, int limit) {
            this.arrayBytes = arrayBytes;
            this.index = index;
            this.limit = limit;
        }
    }
}
