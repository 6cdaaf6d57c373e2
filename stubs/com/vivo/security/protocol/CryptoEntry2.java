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
    public int getHeaderVersion() { return 0; }
    public byte[] getHeaderBytes() { return null; }
    public void setKeyToken(String p0) {}
    public void setKeyVersion(int p0) {}
    public void setEncryptType(int p0) {}
    public byte[] getEntryBytes() { return null; }
    public boolean getKeyToken() { return false; }
    public String getKeyVersion() { return null; }
    public int getEncryptType() { return 0; }
    public void setHeaderBytes(byte[] p0) {}
    public byte[] getBody() { return null; }
    public void setEntryBytes(byte[] p0) {}
}
