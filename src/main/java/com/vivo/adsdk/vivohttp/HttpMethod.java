/*
 * Two request methods, each carrying the method name as a string returned by getValue.
 */
package com.vivo.adsdk.vivohttp;

/**
 * Http's request method
 *
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST");
    private String value = "GET";

    private HttpMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
