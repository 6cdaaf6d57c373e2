/*
 * Sends one request through a Cronet-backed HttpURLConnection as an interceptor and turns the
 * reply into the pipeline's response object. intercept takes the listener and request from the
 * chain, arms a Timer with delay config.J, then calls execute. execute opens the connection,
 * copies headers, writes any body, and wraps the status, headers and body stream through
 * buildResponse. The connection, stream, response and cancelReason fields are shared between these
 * steps, the timer thread and cancel2, which tears the connection down. When the timer fires
 * first, cancelReason becomes "socketTimeOut" and the failure is rethrown under that name.
 */
package net.fenbevio;

import com.vivo.network.okhttp3.Protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import capture.g_2;

import okio.Buffer;

import org.chromium.net.CronetEngine;
import org.chromium.net.urlconnection.CronetHttpURLConnection;
import org.chromium.vivo.CronetDataReceivedCallback;

import t7.a0_2;
import t7.c0_2;
import t7.e;
import t7.r_2;
import t7.t_2;
import t7.u_2;
import t7.v;
import t7.x_2;
import t7.y;
import t7.z_2;

import net.melroro.c;

import app.settings.scroll.CommonUtils;

import x7.f_2;

public class CronetInterceptor implements t_2 {

    public final v config;
    public InputStream inputStream;
    public OutputStream outputStream;
    public CronetHttpURLConnection connection;
    public a0_2 response;

    /**
     * Written by the timer task and read by cancel2 and the IOException handler to tell a deadline
     * cancel from other failures.
     */
    public String cancelReason = "";
    public e requestInfo;
    public g_2 eventListener;

    public CronetInterceptor(v config) {
        this.config = config;
    }

    public void cancel2(String reason) {
        // Once the timer has fired, any caller's reason is replaced so the log shows the timeout.
        if ("socketTimeOut".equals(cancelReason)) {
            reason = "socketTimeOut";
        }

        if (connection != null) {
            CommonUtils.logInfo("CronetInterceptor", "the reason of cancel = " + reason);
            connection.disconnect();
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final a0_2 execute(x_2 request, CronetEngine cronetEngine, final Timer timer) throws IOException {
        a0_2.a_2 initialBuilder = new a0_2.a_2();
        // The placeholder response (HTTP/1.0, code 0, empty message) carries the request and start
        // time k, so the field holds a value before anything is sent; each later builder copies
        // it.
        initialBuilder.k = System.currentTimeMillis();
        initialBuilder.a_5 = request;
        initialBuilder.b = Protocol.HTTP_1_0;
        initialBuilder.c = 0;
        initialBuilder.d = "";
        response = initialBuilder.a();
        try {
            final URL url = new URL(request.a_5.h);

            connection = new CronetHttpURLConnection(url, cronetEngine, new CronetDataReceivedCallback(){

            });
            connection.setInstanceFollowRedirects(config.H);
            connection.setReadTimeout(config.K);
            connection.setRequestMethod(request.b);

            // Headers must be added before connect, because HttpURLConnection rejects request
            // properties once it is connected.
            addRequestHeaders(request);

            z_2 body = request.d;
            connection.setDoOutput(body != null);

            if (body != null && ((y) body).b > 0) {

                // The body is copied into a byte array so its exact length can go to
                // setFixedLengthStreamingMode, which must be called before connect; a body of
                // length zero is never written.
                Buffer bufferData = new Buffer();

                bufferData.write(((y) body).c, ((y) body).d, ((y) body).b);
                byte[] postData = bufferData.readByteArray();

                connection.setFixedLengthStreamingMode(postData.length);
                connection.connect();

                outputStream = connection.getOutputStream();
                outputStream.write(postData);
                outputStream.flush();
                // Closing the output stream marks the end of the fixed-length body.
                outputStream.close();
            } else {
                connection.connect();
            }

            response = buildResponse(response, connection);
            String contentType = connection.getHeaderField("content-type");
            u_2 mediaType = null;
            if (contentType != null) {
                mediaType = u_2.b(contentType);
            }
            int responseCode = connection.getResponseCode();
            int contentLength = connection.getContentLength();

            // eventListener is assigned only in intercept, so execute has to be reached through
            // intercept or the listener would be null here.
            eventListener.responseCode(responseCode);

            byte[] defaultStr = c.a_5;

            // Redirect codes 300 to 303 return at once with the fixed bytes as source and no body
            // stream, so nothing is read from the connection; e.g. a 302 that is not followed
            // because config.H is false ends here.
            if (responseCode == 300 || responseCode == 301 || responseCode == 302
                    || responseCode == 303) {
                InputStream body1 = null;
                Buffer source = new Buffer().write(defaultStr);
                a0_2.a_2 redirectBuilder = new a0_2.a_2(response);
                redirectBuilder.g = new c0_2(mediaType, contentLength, source, body1);
                response = redirectBuilder.a();
                timer.cancel();
                return response;
            }
            // HttpURLConnection exposes the body of 4xx and 5xx replies only through
            // getErrorStream; e.g. 404 reads the error stream and 204 the input stream. The stream
            // stays open inside the response body and is closed later, or by cancel2.
            if (responseCode < 400) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }

            Buffer source = new Buffer().write(defaultStr);
            a0_2.a_2 bodyBuilder = new a0_2.a_2(response);
            bodyBuilder.g = new c0_2(mediaType, contentLength, source, inputStream);
            response = bodyBuilder.a();
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }

            // Whatever IOException the timer's cancel provoked is replaced by one named
            // "socketTimeOut", so callers and the listener see the cause rather than the raw
            // error.
            if ("socketTimeOut".equals(cancelReason)) {
                eventListener.requestExceptionInfo("socketTimeOut");
                throw new IOException("socketTimeOut");
            } else {
                timer.cancel();
                eventListener.requestExceptionInfo(e.toString());
                throw e;
            }
        }

        // Cancelling on success stops the pending task from cancelling a call that has already
        // finished.
        timer.cancel();
        return response;
    }

    public final Protocol negotiateProtocol(CronetHttpURLConnection connection) throws IOException {
        // Substring checks run in this order: "quic/1+spdy/3" matches quic first and gives QUIC,
        // "http/1.1" gives HTTP_1_1, and anything unmatched, including "h3" or an empty string,
        // gives HTTP_1_0.
        String p = connection.getNegotiatedProtocol().toLowerCase();
        if (p.contains("quic")) {
            return Protocol.QUIC;
        }

        if (p.contains("spdy")) {
            return Protocol.SPDY_3;
        }

        if (p.contains("h2")) {
            return Protocol.HTTP_2;
        }

        if (p.contains("1.1")) {
            return Protocol.HTTP_1_1;
        }

        return Protocol.HTTP_1_0;
    }



    public final a0_2 buildResponse(a0_2 response,
                                    CronetHttpURLConnection connection) throws IOException {
        Protocol protocol = negotiateProtocol(connection);

        Map<String, List<String>> headers = connection.getHeaderFields();

        r_2.a_2 builder = new r_2.a_2();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            try{
                // content-encoding headers are left out of the response; an entry with a null name
                // throws here and, like any other failing entry, is only logged and skipped.
                if(entry.getKey().equalsIgnoreCase("content-encoding"))
                    continue;

                // A list prints as "[a, b]", and stripping the brackets leaves "a, b", so a header
                // with several values becomes one comma-joined value.
                String _Values = entry.getValue().toString().trim();
                if(_Values.startsWith("[") && _Values.endsWith("]")){

                    _Values = _Values.substring(1, _Values.length()-1);/*去除中括号*/
                    builder.b(entry.getKey(), _Values);
                }else {

                    builder.b(entry.getKey(), entry.getValue().toString());
                }
            }catch (Exception e){
                CommonUtils.logInfo("CronetInterceptor", "Invalid HTTP header/value: " + entry.getKey() + entry.getValue());
            }

        }
        // The collected names and values are copied into a fresh builder, which becomes the
        // response headers.
        List<String> namesAndValues = builder.a_5;
        String[] respHeaders = namesAndValues.toArray(new String[namesAndValues.size()]);

        eventListener.protocolName(protocol.toString());
        a0_2.a_2 responseBuilder = new a0_2.a_2(response);
        // Stamped after the headers are read, while k was stamped before connecting.
        responseBuilder.l = System.currentTimeMillis();
        responseBuilder.b = protocol;
        responseBuilder.c = connection.getResponseCode();
        responseBuilder.d = connection.getResponseMessage();
        r_2.a_2 headersBuilder = new r_2.a_2();
        Collections.addAll(headersBuilder.a_5, respHeaders);
        responseBuilder.f = headersBuilder;
        return responseBuilder.a();
    }

    /**
     * Needs connection to exist and not yet be connected; each header is copied by index, then
     * Content-Type is added from the body's media type when it has one.
     */
    public final void addRequestHeaders(x_2 request) {

        r_2 headers = request.c_3;
        for (int i = 0, size = headers.d(); i < size; i++) {
            connection.addRequestProperty(headers.b(i), headers.e(i));
        }

        z_2 body = request.d;
        if (body != null) {
            u_2 contentType = ((y) body).a;
            if (contentType != null) {
                connection.addRequestProperty("Content-Type", contentType.a_5);
            }
        }
    }

    @Override
    public a0_2 intercept(final t_2.a_2 chain) throws IOException {
        f_2 realChain = (f_2) chain;
        // The listener and request info must be set before execute, which reports through the
        // listener.
        requestInfo = realChain.g;
        eventListener = realChain.h;
        CommonUtils.logInfo("CronetInterceptor","the request has enter cronet intercept");
        Timer timer = new Timer();
        // The task runs once, config.J milliseconds later on the timer's own thread, alongside
        // execute; it calls cancel() on the chain's g object.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CronetInterceptor.this.cancelReason = "socketTimeOut";
                ((f_2) chain).g.cancel();
                cancel();//这个取消是取消这个timer的调度
            }
        }, config.J);

        return execute(((f_2) chain).f, config.R, timer);
    }
}
