package com.vivo.seckeysdk.utils;

// Stands in for com.vivo.seckeysdk.utils.NativeRequest of the vendor SDK, which the build lacks.
public class NativeRequest {
    public void setOperateType(int p0) {}
    public void setEncryptType(int p0) {}
    public void setData(byte[] p0) {}
    public void setKeyVersion(int p0) {}
    public void setIV(byte[] p0) {}
    public void setAdditionalData(byte[] p0) {}
    public void setGaloisMAC(byte[] p0) {}
    public void setEccPublicKey(byte[] p0) {}
}
