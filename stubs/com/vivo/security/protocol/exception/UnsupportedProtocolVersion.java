package com.vivo.security.protocol.exception;

// Stands in for com.vivo.security.protocol.exception.UnsupportedProtocolVersion of the vendor SDK, which the build lacks.
public class UnsupportedProtocolVersion extends RuntimeException {
    public UnsupportedProtocolVersion() {
    }

    public UnsupportedProtocolVersion(String message) {
        super(message);
    }
}
