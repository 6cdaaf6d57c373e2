package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.HttpAuthHandler of the vendor SDK, which the build lacks.
public interface HttpAuthHandler {
    void cancel();
    void proceed(String p0, String p1);
    boolean useHttpAuthUsernamePassword();
}
