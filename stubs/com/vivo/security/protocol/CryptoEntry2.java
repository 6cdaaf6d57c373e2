package com.vivo.security.protocol;

// Stands in for com.vivo.security.protocol.CryptoEntry2 of the vendor SDK, which the build lacks.
public class CryptoEntry2 {
}
