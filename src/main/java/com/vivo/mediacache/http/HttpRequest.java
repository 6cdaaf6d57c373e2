package com.vivo.mediacache.http;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * A player's request to the local proxy, read from its socket: the method, the cache file name
 * (the path, as in VideoProxyCacheUtils.getProxyUrl), the protocol, the query parameters and the
 * parsed Range header (null without one).
 */
public final class HttpRequest {
    public final HttpMethod method;
    public final String fileName;
    public final String protocol;
    public final HttpRange range;
    private final Uri uri;

    public HttpRequest(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        String[] parts = requestLine == null ? new String[0] : requestLine.trim().split("\\s+");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + requestLine);
        }
        method = HttpMethod.of(parts[0]);
        uri = Uri.parse(parts[1]);
        String path = uri.getPath();
        fileName = path == null ? "" : (path.startsWith("/") ? path.substring(1) : path);
        protocol = parts.length > 2 ? parts[2] : "";
        HttpRange parsedRange = null;
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && "range".equalsIgnoreCase(line.substring(0, colon).trim())) {
                parsedRange = HttpRange.parse(new StringReader(line.substring(colon + 1).trim()));
            }
        }
        range = parsedRange;
    }

    // The query parameter of that name, or null.
    public String getParameter(String name) {
        return TextUtils.isEmpty(name) ? null : uri.getQueryParameter(name);
    }
}
