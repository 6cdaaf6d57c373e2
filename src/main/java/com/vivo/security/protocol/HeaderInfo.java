package com.vivo.security.protocol;

/**
 * Read-only view of a header's key token, key version and encryption type.
 */
public interface HeaderInfo {
    int getEncryptType();

    String getKeyToken();

    int getKeyVersion();
}
