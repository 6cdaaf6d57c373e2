package com.vivo.ad.overseas.net.response;

// Stands in for com.vivo.ad.overseas.net.response.Response of the vendor SDK, which the build lacks:
// the status code and body of an answered request.
public class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() { return code; }
    public String getBody() { return body; }
}
