package com.vivo.security.protocol.exception;

// Stands in for com.vivo.security.protocol.exception.CryptoEntryParseException of the vendor SDK, which the build lacks.
public class CryptoEntryParseException extends Exception {
    public CryptoEntryParseException() {
    }
    public CryptoEntryParseException(String p0) {
    }
}
