package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoEntry of the vendor SDK, which the build lacks.
public class CryptoEntry {
    public CryptoHeader getHeader() { return null; }
    public byte[] getBody() { return null; }
    public void setKeyVersion(int p0) {}
    public void setBody(byte[] p0) {}
    public void setEncryptType(int p0) {}
    public void setKeyToken(String p0) {}
    public void render() {}
    public byte[] getEntryBytes() { return null; }
    public void parse() {}
    public byte[] encode() { return null; }
}
