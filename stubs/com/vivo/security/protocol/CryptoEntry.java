package com.vivo.security.protocol;

import com.vivo.security.protocol.util.ByteConverter;

// Stands in for com.vivo.security.protocol.CryptoEntry of the vendor SDK, which the build lacks.
// An encrypted entry: a header (its length in bytes 0-1, its protocol version in bytes 10-11),
// then the body. Subclasses read and write the header fields of their protocol version.
public abstract class CryptoEntry {
    private String keyToken;
    private int keyVersion;
    private int encryptType;
    private byte[] headerBytes;
    private byte[] body;
    private byte[] entryBytes;
    protected boolean isFullTransform = true;

    public CryptoEntry() {
    }

    public CryptoEntry(boolean isFullTransform) {
        this.isFullTransform = isFullTransform;
    }

    public CryptoEntry(byte[] entryBytes) {
        this(entryBytes, true);
    }

    // Splits the bytes into header and body and reads the header fields.
    public CryptoEntry(byte[] entryBytes, boolean isFullTransform) {
        this.isFullTransform = isFullTransform;
        int headerLength = ByteConverter.bytesToInt(new byte[]{entryBytes[0], entryBytes[1]});
        this.headerBytes = new byte[headerLength];
        System.arraycopy(entryBytes, 0, this.headerBytes, 0, headerLength);
        if (entryBytes.length > headerLength) {
            this.body = new byte[entryBytes.length - headerLength];
            System.arraycopy(entryBytes, headerLength, this.body, 0, this.body.length);
        }
        this.entryBytes = entryBytes;
        parseHeader();
    }

    public abstract void parseHeader();

    public abstract int getSupportedProtocolVersion();

    public abstract byte[] render();

    // The protocol version written in bytes 10-11 of the header.
    public int getHeaderVersion() {
        return ByteConverter.bytesToInt(new byte[]{headerBytes[10], headerBytes[11]});
    }

    // A view of the header fields, or null before a header is read or rendered.
    public CryptoHeader getHeader() {
        if (headerBytes == null) {
            return null;
        }
        CryptoHeaderBase header = new CryptoHeaderBase() {
            @Override
            public byte[] toBytes() {
                return headerBytes;
            }

            @Override
            protected void parseHeader() {
            }

            @Override
            public int getVersion() {
                return getSupportedProtocolVersion();
            }
        };
        header.keyToken = keyToken;
        header.keyVersion = keyVersion;
        header.encryptType = encryptType;
        header.headerBytes = headerBytes;
        return header;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    public void setHeaderBytes(byte[] headerBytes) {
        this.headerBytes = headerBytes;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getEntryBytes() {
        return entryBytes;
    }

    public void setEntryBytes(byte[] entryBytes) {
        this.entryBytes = entryBytes;
    }
}
