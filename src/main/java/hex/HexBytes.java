package hex;

import kotlin.text.HexExtensionsKt;

/**
 * 基础字节数组通用工具
 */
public abstract class HexBytes {

    // Writes the lowest count bytes of value as lowercase hex digits, filling dst backwards from dstOffset + count * 2.
    public static final void _access$formatBytesInto(long value, byte[] dst, int dstOffset, int count) {
        int position = count * 2 + dstOffset;
        for (int i = 0; i < count; i++) {
            // Each table entry packs two ASCII digits, the high one in bits 8-15. Value 0x1a2b
            // with count 2 gives "1a2b", lowest byte first.
            int hexPair = HexExtensionsKt.getBYTE_TO_LOWER_CASE_HEX_DIGITS()[(int) (0xffL & value)];
            dst[position - 1] = (byte) hexPair;
            position -= 2;
            dst[position] = (byte) (hexPair >> 8);
            value >>= 8;
        }
    }

    // Writes value into dst at dstOffset as 8 big-endian bytes.
    public static final void _access$toByteArray(long value, byte[] dst, int dstOffset) {
        for (int i = 0; i < 8; i++) {
            // Most significant byte first: 0x0102030405060708 becomes 01 02 03 04 05 06 07 08.
            dst[dstOffset + i] = (byte) (int) (value >>> (7 - i) * 8);
        }
    }
}
