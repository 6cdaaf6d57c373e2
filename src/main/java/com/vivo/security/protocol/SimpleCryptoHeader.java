package com.vivo.security.protocol;

/**
 * Presents a CryptoHeader as a HeaderInfo by passing each getter through to the wrapped header, so
 * every value read reflects that header's current state.
 */
public final class SimpleCryptoHeader implements HeaderInfo {
    /**
     * Held by reference, so a null header makes every getter and toString throw
     * NullPointerException.
     */
    private CryptoHeader header;

    public SimpleCryptoHeader(CryptoHeader cryptoHeader) {
        this.header = cryptoHeader;
    }

    @Override
    public final String getKeyToken() {
        return this.header.getKeyToken();
    }

    @Override
    public final int getKeyVersion() {
        return this.header.getKeyVersion();
    }

    @Override
    public final int getEncryptType() {
        return this.header.getEncryptType();
    }

    @Override
    public final String toString() {
        // The version comes from the wrapped header's getVersion, which HeaderInfo itself does not
        // expose.
        StringBuilder stringBuilder = new StringBuilder("SimpleCryptoHeader{SupportedProtocolVersion =");
        stringBuilder.append(this.header.getVersion()).append(", KeyToken=").append(getKeyToken()).append(", KeyVersion=").append(getKeyVersion()).append(", EncryptType=").append(getEncryptType()).append("}");
        return stringBuilder.toString();
    }
}
