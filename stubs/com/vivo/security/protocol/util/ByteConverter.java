package com.vivo.security.protocol.util;

// Stands in for com.vivo.security.protocol.util.ByteConverter of the vendor SDK, which the build lacks.
public class ByteConverter {
    public static int bytesToInt(byte[] p0) { return 0; }
    public static byte[] intToBytes(int p0) { return null; }
    public static byte[] shortToBytes(short p0) { return null; }
    public static byte[] longToBytes(long p0) { return null; }
}
