// Stands in for the vendor media cache SDK's com.vivo.mediacache.VideoCacheException: the local
// proxy could not send a cached video response.
package com.vivo.mediacache;

public class VideoCacheException extends Exception {
    public VideoCacheException(String message) {
        super(message);
    }

    public VideoCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
