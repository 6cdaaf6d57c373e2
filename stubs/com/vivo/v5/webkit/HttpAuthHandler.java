package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.HttpAuthHandler of the vendor SDK, which the build lacks.
public abstract class HttpAuthHandler {
    public abstract boolean useHttpAuthUsernamePassword();
    public abstract void cancel();
    public abstract void proceed(String username, String password);
}
