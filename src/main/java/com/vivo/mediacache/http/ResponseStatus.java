package com.vivo.mediacache.http;

/**
 * Abstract HTTP response status.
 */
public interface ResponseStatus {

    /**
     * Appended right after the protocol to form the status line.
     */
    String getStatusText();
}
