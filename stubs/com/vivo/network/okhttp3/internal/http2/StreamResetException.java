package com.vivo.network.okhttp3.internal.http2;

// Stands in for com.vivo.network.okhttp3.internal.http2.StreamResetException of the vendor SDK, which the build lacks.
public class StreamResetException extends Exception {
}
