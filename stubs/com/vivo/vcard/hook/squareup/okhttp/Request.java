package com.vivo.vcard.hook.squareup.okhttp;

// Stands in for com.vivo.vcard.hook.squareup.okhttp.Request of the vendor SDK, which the build lacks.
public class Request {
    public static class Builder {
    }

}
