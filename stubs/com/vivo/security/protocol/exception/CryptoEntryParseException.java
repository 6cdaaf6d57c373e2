package com.vivo.security.protocol.exception;

// Stands in for com.vivo.security.protocol.exception.CryptoEntryParseException of the vendor SDK, which the build lacks.
public class CryptoEntryParseException extends RuntimeException {
    public CryptoEntryParseException() {
    }

    public CryptoEntryParseException(String message) {
        super(message);
    }
}
