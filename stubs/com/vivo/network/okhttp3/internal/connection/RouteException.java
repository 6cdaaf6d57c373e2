package com.vivo.network.okhttp3.internal.connection;

import java.io.IOException;

// Stands in for com.vivo.network.okhttp3.internal.connection.RouteException of the vendor SDK, which the build lacks;
// unchecked and wrapping the connect failure, as OkHttp's own RouteException.
public class RouteException extends RuntimeException {
    public RouteException() {
    }
    public RouteException(IOException p0) {
        super(p0);
    }
}
