package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoHeaderBase of the vendor SDK, which the build lacks.
public class CryptoHeaderBase {
    public CryptoHeaderBase() {
    }
    public CryptoHeaderBase(byte[] p0) {
    }
    public byte[] toBytes() { return null; }
    protected void parseHeader() {}
    public int getVersion() { return 0; }
    public int readVersion() { return 0; }
}
