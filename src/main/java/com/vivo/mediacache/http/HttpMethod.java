package com.vivo.mediacache.http;

/**
 * The request methods the local proxy tells apart: HEAD answers with the headers only.
 */
public enum HttpMethod {
    GET, HEAD, POST, PUT, DELETE, OPTIONS, TRACE, CONNECT, PATCH;

    // The method of that name, or null for an unknown one.
    public static HttpMethod of(String name) {
        for (HttpMethod method : values()) {
            if (method.name().equalsIgnoreCase(name)) {
                return method;
            }
        }
        return null;
    }
}
