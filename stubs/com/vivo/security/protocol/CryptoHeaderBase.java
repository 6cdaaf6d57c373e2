package com.vivo.security.protocol;

import com.vivo.security.protocol.util.ByteConverter;

// Stands in for com.vivo.security.protocol.CryptoHeaderBase of the vendor SDK, which the build lacks.
// Holds the header fields; subclasses build and parse the bytes of their protocol version.
public abstract class CryptoHeaderBase implements CryptoHeader {
    protected String keyToken;
    protected int keyVersion;
    protected int encryptType;
    protected byte[] headerBytes;
    protected byte[] extraBytes;
    protected byte[] cachedBytes;

    public CryptoHeaderBase() {
    }

    public CryptoHeaderBase(byte[] headerBytes) {
        this.headerBytes = headerBytes;
        parseHeader();
    }

    protected abstract void parseHeader();

    // The protocol version in bytes 10-11 of the header.
    public int readVersion() {
        return ByteConverter.bytesToInt(new byte[]{headerBytes[10], headerBytes[11]});
    }

    @Override
    public void clearCache() {
        cachedBytes = null;
    }

    @Override
    public void resetState() {
        cachedBytes = null;
        headerBytes = null;
    }

    @Override
    public int getEncryptType() {
        return encryptType;
    }

    @Override
    public byte[] getExtraBytes() {
        return extraBytes;
    }

    @Override
    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    @Override
    public void setHeaderBytes(byte[] bytes) {
        headerBytes = bytes;
    }

    @Override
    public HeaderInfo getInfo() {
        return new SimpleCryptoHeader(this);
    }

    @Override
    public String getKeyToken() {
        return keyToken;
    }

    @Override
    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    @Override
    public int getKeyVersion() {
        return keyVersion;
    }
}
