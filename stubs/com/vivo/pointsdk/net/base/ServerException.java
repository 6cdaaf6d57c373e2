package com.vivo.pointsdk.net.base;

// Stands in for com.vivo.pointsdk.net.base.ServerException of the vendor SDK, which the build lacks.
public class ServerException extends Exception {
    public ServerException() {
    }
    public ServerException(String p0, int p1) {
    }
    public int getCode() { return 0; }
}
