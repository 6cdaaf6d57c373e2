package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.MediaType of the vendor SDK, which the build lacks.
public class MediaType {
    public static l_2 parse(String p0) { return null; }
}
