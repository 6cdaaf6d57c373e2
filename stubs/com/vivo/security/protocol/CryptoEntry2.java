package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoEntry2 of the vendor SDK, which the build lacks.
public class CryptoEntry2 {
    public CryptoEntry2() {
    }
    public CryptoEntry2(Object p0) {
    }
    public CryptoEntry2(byte[] p0, boolean p1) {
    }
    public void parseHeader() {}
    public int getSupportedProtocolVersion() { return 0; }
    public byte[] render() { return null; }
}
