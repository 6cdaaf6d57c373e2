/*
 * Pairs each answer status with its numeric code and reason phrase; getStatusText joins them with
 * a space, so PARTIAL_CONTENT gives "206 Partial Content".
 */
package com.vivo.mediacache.http;

/**
 * The statuses the local proxy answers with.
 */
public enum ResponseStatusCode implements ResponseStatus {
    OK(200, "OK"),
    PARTIAL_CONTENT(206, "Partial Content");

    private final int code;
    private final String description;

    ResponseStatusCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String getStatusText() {
        return code + " " + description;
    }
}
