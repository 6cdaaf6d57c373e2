/*
 * Volley builds the request from these overrides: getBodyContentType names the boundary, and
 * getBody writes the whole body into memory, with one part per form field, then the file part,
 * then the closing delimiter. parseNetworkResponse turns the reply bytes into a string, and
 * deliverResponse hands that string to the listener.
 */
package com.evmerel.theme.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs params as form fields and the reader's file as one part named fileReader.fileName, in a
 * multipart/form-data body. The response body comes back as a string.
 */
public class MultipartUploadRequest extends Request<String> {
    /**
     * The content type and every delimiter in getBody read this one constant, so the header and
     * the body always name the same boundary.
     */
    private static final String BOUNDARY = "----ThemeMultipartBoundary";
    private final Map<String, Object> params;
    private final FileByteReader fileReader;
    private final Response.Listener<String> listener;

    public MultipartUploadRequest(String url, Map<String, Object> params, FileByteReader fileReader,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.fileReader = fileReader;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each value is written as its string form, so key "id" with value 7 gives a
                    // part whose body is "7", in map iteration order.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            // When getFileBytes gives null, the body holds only the form fields and the closing
            // delimiter.
            byte[] fileBytes = fileReader.getFileBytes();
            if (fileBytes != null) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileReader.fileName
                        + "\"; filename=\"" + fileReader.file.getName() + "\"\r\nContent-Type: " + fileReader.mimeType
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(fileBytes);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The trailing "--" marks the last delimiter, and it is written even when no part
            // comes before it.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The bytes written before the IOException are still returned below.
            ThemeLog.e("MultipartUploadRequest", "getBody: " + e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the Content-Type header of the reply, or UTF-8 when the header
        // names none.
        String body = new String(response.data, java.nio.charset.Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, a successful response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
