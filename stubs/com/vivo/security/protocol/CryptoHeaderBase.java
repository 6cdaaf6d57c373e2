package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoHeaderBase of the vendor SDK, which the build lacks.
public class CryptoHeaderBase {
}
