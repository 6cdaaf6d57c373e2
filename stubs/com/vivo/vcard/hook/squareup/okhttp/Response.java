package com.vivo.vcard.hook.squareup.okhttp;

// Stands in for com.vivo.vcard.hook.squareup.okhttp.Response of the vendor SDK, which the build lacks.
public class Response {
    public boolean code() { return false; }
    public Response execute() { return null; }
}
