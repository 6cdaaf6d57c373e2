package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoEntryV1 of the vendor SDK, which the build lacks.
public class CryptoEntryV1 {
    public CryptoEntryV1() {
    }
    public CryptoEntryV1(byte[] p0, boolean p1) {
    }
    public CryptoEntryV1(boolean p0) {
    }
}
