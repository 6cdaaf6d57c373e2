package com.vivo.security.protocol.util;

// Stands in for com.vivo.security.protocol.util.ProtocolVersions of the vendor SDK, which the build lacks.
// Big-endian conversions for the header fields.
public class ProtocolVersions {
    public static byte[] toBytes(short value) {
        return ByteConverter.shortToBytes(value);
    }

    public static byte[] toBytes(long value) {
        return ByteConverter.longToBytes(value);
    }

    public static Integer toInteger(byte[] bytes) {
        return ByteConverter.bytesToInt(bytes);
    }
}
