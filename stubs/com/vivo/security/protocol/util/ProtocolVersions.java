package com.vivo.security.protocol.util;

// Stands in for com.vivo.security.protocol.util.ProtocolVersions of the vendor SDK, which the build lacks.
public class ProtocolVersions {
    public static byte[] toBytes(Object p0) { return null; }
    public static Integer toInteger(byte[] p0) { return null; }
}
