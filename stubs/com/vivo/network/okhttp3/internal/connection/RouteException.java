package com.vivo.network.okhttp3.internal.connection;

import java.io.IOException;

// Stands in for com.vivo.network.okhttp3.internal.connection.RouteException of the vendor SDK, which the build lacks.
public class RouteException extends Exception {
    public RouteException() {
    }
    public RouteException(IOException p0) {
    }
}
