package com.vivo.network.okhttp3;

import java.nio.charset.StandardCharsets;

// Stands in for com.vivo.network.okhttp3.l_2 of the vendor SDK, which the build lacks: a request
// body, its content type and bytes.
public class l_2 {
    public e0_2 contentType;
    public byte[] content;

    /** A body of the text as UTF-8 bytes. */
    public static l_2 e(e0_2 contentType, String content) {
        l_2 body = new l_2();
        body.contentType = contentType;
        body.content = content.getBytes(StandardCharsets.UTF_8);
        return body;
    }
}
