package com.vivo.vcard.hook.squareup.okhttp;

// Stands in for com.vivo.vcard.hook.squareup.okhttp.OkHttpClient of the vendor SDK, which the build lacks.
public class OkHttpClient {
    public Response newCall(Request p0) { return null; }
}
