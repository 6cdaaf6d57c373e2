/*
 * Declares a protocol header that can be turned into bytes, parsed back, cached, and read for its
 * key fields.
 */
package com.vivo.security.protocol;

public interface CryptoHeader {
    void clearCache();

    int getEncryptType();

    byte[] getExtraBytes();

    byte[] getHeaderBytes();

    HeaderInfo getInfo();

    String getKeyToken();

    int getKeyVersion();

    int getVersion();

    void resetState();

    void setHeaderBytes(byte[] bytes);

    void setKeyToken(String keyToken);

    byte[] toBytes();
}
