/*
 * Holds the three keys of traditional ZIP password encryption: initKeys seeds them with fixed
 * constants and mixes in each password byte through update, and nextByte reads a keystream byte
 * from state[2] without changing any key, so callers advance the keys with update.
 */
package checksum;

import net.lingala.zip4j.util.Zip4jUtil;

public class Crc32Hasher {
    public static final int[] crcTable = new int[256];

    public final int[] state = new int[3];

    static {
        int crc32, i, j;

        for (i = 0; i < 256; i++) {
            crc32 = i;

            // Eight reflected shift steps per byte value, XORing in 0xEDB88320 whenever the low
            // bit is set, build the CRC-32 table entry.
            for (j = 0; j < 8; j++) {
                if ((crc32 & 1) == 1) {
                    crc32 = ((crc32 >>> 1) ^ 0xEDB88320);
                } else {
                    crc32 = (crc32 >>> 1);
                }
            }

            crcTable[i] = crc32;
        }
    }

    public byte nextByte() {
        int temp = state[2] | 2;
        return (byte) ((temp * (temp ^ 1)) >>> 8);
    }

    public void initKeys(char[] input, boolean conversionFlag) {
        state[0] = 0x12345678;
        state[1] = 0x23456789;
        state[2] = 0x34567890;

        byte[] bytes = Zip4jUtil.convertCharArrayToByteArray(input, conversionFlag);
        for (byte b : bytes) {
            update((byte) (b & 0xFF));
        }
    }

    public void update(byte val) {
        state[0] = (state[0] >>> 8) ^ crcTable[(state[0] ^ val) & 0xFF];

        state[1] = state[1] + (state[0] & 0xFF);
        state[1] = (state[1] * 134775813) + 1;

        state[2] = (state[2] >>> 8) ^ crcTable[(state[2] ^ (byte) (state[1] >> 24)) & 0xFF];
    }
}
