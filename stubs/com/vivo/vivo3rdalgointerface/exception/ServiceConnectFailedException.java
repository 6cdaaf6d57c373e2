// Stands in for the vendor algorithm SDK's ServiceConnectFailedException: binding the algorithm
// service failed.
package com.vivo.vivo3rdalgointerface.exception;

public class ServiceConnectFailedException extends Exception {
    public ServiceConnectFailedException() {
        super("algorithm service connect failed");
    }
}
