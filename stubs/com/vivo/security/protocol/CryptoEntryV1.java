package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoEntryV1 of the vendor SDK, which the build lacks.
// Protocol version 1, written and read with the header layout of version 2.
public class CryptoEntryV1 extends CryptoEntryV2 {
    public CryptoEntryV1() {
    }

    public CryptoEntryV1(byte[] data, boolean isFullTransform) {
        super(data, isFullTransform);
    }

    public CryptoEntryV1(boolean isFullTransform) {
        super(isFullTransform);
    }

    @Override
    public int getSupportedProtocolVersion() {
        return 1;
    }
}
