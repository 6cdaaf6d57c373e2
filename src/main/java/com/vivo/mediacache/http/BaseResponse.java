/*
 * Base for responses written back to a media player over a raw socket. It keeps the request, the
 * cache config and that config's cache root, fixes the MIME type to video/mpeg and copies the
 * request's protocol string, while subclasses implement sendResponse2 to write the status line,
 * headers and body. The static strings are the header names and Date pattern subclasses use.
 */
package com.vivo.mediacache.http;

import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoCacheException;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;

public abstract class BaseResponse {
    public static String dateFormat = "E, d MMM yyyy HH:mm:ss 'GMT'";

    public static String headerConnection = "Connection";

    public static String headerContentLength = "Content-Length";

    public static String headerContentRange = "Content-Range";

    public static String headerContentType = "Content-Type";

    public static String headerDate = "Date";

    public static String headerTransferEncoding = "Transfer-Encoding";

    protected final File cacheDir;

    protected final VideoCacheConfig config;

    protected final String mimeType;

    protected final String protocolVersion;

    protected final HttpRequest request;

    public abstract void sendResponse2(Socket socket, OutputStream outputStream) throws VideoCacheException;

    public BaseResponse(HttpRequest httpRequest, VideoCacheConfig videoCacheConfig) {
        this.request = httpRequest;
        this.config = videoCacheConfig;
        this.cacheDir = videoCacheConfig.getCacheRoot();
        this.mimeType = "video/mpeg";
        this.protocolVersion = httpRequest.protocol;
    }
}
