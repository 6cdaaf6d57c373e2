/*
 * Abstract base for the replies the local proxy writes back to a client socket. It holds the
 * parsed request, the cache config and the header name constants shared by subclasses, and each
 * subclass implements send to write the status line, headers and body.
 */
package com.vivo.mediacache.http;

import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoCacheException;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;

public abstract class BaseHttpResponse {
    public static String CONTENT_TYPE = "Content-Type";
    public static String CONTENT_LENGTH = "Content-Length";
    public static String CONTENT_RANGE = "Content-Range";
    public static String DATE = "Date";
    public static String CONNECTION = "Connection";
    public static String TRANSFER_ENCODING = "Transfer-Encoding";
    public static String DATE_FORMAT = "E, d MMM yyyy HH:mm:ss 'GMT'";

    public final String protocol;
    public final HttpRequest request;
    public final VideoCacheConfig config;
    public final File cacheRoot;

    public final String mimeType;

    /**
     * Copies the request's protocol so the status line can echo it; the mime type is fixed to
     * video/mpeg for every response.
     */
    public BaseHttpResponse(HttpRequest request, VideoCacheConfig config) {
        this.request = request;
        this.config = config;
        cacheRoot = config.getCacheRoot();
        mimeType = "video/mpeg";
        protocol = request.protocol;
    }

    public abstract void send(Socket socket, OutputStream outputStream) throws VideoCacheException;

}
