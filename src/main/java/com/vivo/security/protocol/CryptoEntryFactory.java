package com.vivo.security.protocol;

import com.vivo.security.protocol.exception.UnsupportedProtocolVersion;
import com.vivo.security.protocol.util.ByteConverter;

/**
 * Chooses the CryptoEntry class by protocol version. Only versions 1 and 2 are known; any other
 * version throws UnsupportedProtocolVersion.
 */
public class CryptoEntryFactory {
    /**
     * Parse data with CryptoEntry entity.
     *
     * @param data            which contains CryptoEntry information.
     * @return CryptoEntry entity of the specified version
     */
    public static CryptoEntry parseEntry(byte[] data, boolean isFullTransform) {
        // The version is stored in bytes 10-11 of the header. Data shorter than 12 bytes makes
        // arraycopy throw before the version is checked, and null data throws too.
        byte[] tempVersionByte = new byte[2];
        System.arraycopy(data, 10, tempVersionByte, 0, 2);
        int version = ByteConverter.bytesToInt(tempVersionByte);
        switch (version) {
            case 1:
                return new CryptoEntryV1(data, isFullTransform);
            case 2:
                return new CryptoEntryV2(data, isFullTransform);
            default:
                throw new UnsupportedProtocolVersion(
                        "Unsupported protocol version for CryptoEntry:" + version
                                + ": (This data is illegal ciphertext, please check!)");
        }
    }

    /**
     * Parse data with CryptoEntry entity.
     *
     * @param data which contains CryptoEntry information.
     * @return CryptoEntry entity of the specified version
     */
    public static CryptoEntry parseEntry(byte[] data) {
        // Same as the two-argument form with isFullTransform set to true.
        return parseEntry(data, true);
    }


    /**
     * create CryptoEntry entity of the specified version.
     *
     * @param version         version of CryptoEntry entity.
     * @return CryptoEntry entity of the specified version
     */
    public static CryptoEntry createEntry(int version, boolean isFullTransform) {
        // No bytes are read here; the version comes from the caller, so an unknown number fails
        // before any entry is built.
        switch (version) {
            case 1:
                return new CryptoEntryV1(isFullTransform);
            case 2:
                return new CryptoEntryV2(isFullTransform);
            default:
                throw new UnsupportedProtocolVersion(
                        "Unsupported protocol version for CryptoEntry:" + version
                                + ": (This data is illegal ciphertext, please check!)");


        }
    }

    /**
     * create CryptoEntry entity of the specified version.
     *
     * @param version version of CryptoEntry entity.
     * @return CryptoEntry entity of the specified version
     */
    public static CryptoEntry createEntry(int version) {
        // Defaults isFullTransform to true.
        return createEntry(version, true);
    }


}
