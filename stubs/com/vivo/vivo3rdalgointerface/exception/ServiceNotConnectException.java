// Stands in for the vendor algorithm SDK's ServiceNotConnectException: a call made while the
// algorithm service is not bound.
package com.vivo.vivo3rdalgointerface.exception;

public class ServiceNotConnectException extends Exception {
    public ServiceNotConnectException() {
        super("algorithm service not connected");
    }

    public ServiceNotConnectException(String message) {
        super(message);
    }
}
