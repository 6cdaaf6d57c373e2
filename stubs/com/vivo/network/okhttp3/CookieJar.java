package com.vivo.network.okhttp3;

import java.util.List;

// Stands in for com.vivo.network.okhttp3.CookieJar of the vendor SDK, which the build lacks.
public interface CookieJar {
    List<Cookie> loadForRequest(HttpUrl p0);
    void saveFromResponse(HttpUrl p0, List<Cookie> p1);
}
