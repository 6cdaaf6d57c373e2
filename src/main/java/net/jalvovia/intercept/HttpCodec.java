/*
 * Contract for the wire codec that CallServerInterceptor drives in order: write headers,
 * optionally stream the body through a sink, flush or finish the request, then read response
 * headers and open the body; readResponseHeaders(true) follows a 100-continue flush.
 */
package net.jalvovia.intercept;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Response.Builder;
import okhttp3.ResponseBody;
import okio.Sink;

public interface HttpCodec {
    void cancel();

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    ResponseBody openResponseBody(Response response) throws IOException;

    Builder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
