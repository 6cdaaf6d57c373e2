/*
 * Holds the shared state of HTTP request builders and sends their requests asynchronously. A
 * subclass turns the public fields into a request through buildRequest2. enqueue then makes a
 * per-call client from the ClientHolder client, applying timeouts, interceptors, the hostname
 * verifier and, for tagged requests, an event listener factory, and passes the call to that
 * client's dispatcher. Failures come back as numeric codes, and responses go through the converter
 * and ResultCallback carried by the p_2 argument. url must be set before enqueue.
 */
package net.rentarex;

import app.net.request.HttpsUtils;
import app.net.request.ParamsInterceptor;
import app.net.request.RetryConnectInterceptor;
import app.painting.PaintingResponseConverter;
import ai.core.SdkHelper;
import callback.ResultCallback;
import http.ClientHolder;
import network.metrics.NetworkEventListenerFactory;

import com.bumptech.glide.load.engine.p_2;
import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.IllegalUseException;
import com.vivo.daltetra.exception.ServerErrorException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import od.d_2;
import od.e;
import od.l_2;
import od.t_2;
import od.u_2;
import od.v;
import od.w_2;
import od.z_2;

import vd.f_2;

public abstract class RequestBuilder<T extends RequestBuilder> {

    /**
     * TEXT_MEDIA_TYPE is the body type PostStringBuilder falls back to, and JSON_MEDIA_TYPE is the
     * type its setContent sets.
     */
    public static final t_2 TEXT_MEDIA_TYPE = t_2.b("text/plain; charset=utf-8");
    public static final t_2 JSON_MEDIA_TYPE = t_2.b("application/json; charset=utf-8");

    /**
     * Required: enqueue throws IllegalUseException while url is null.
     */
    public String url;
    public Map<String, String> params;
    public Map<String, String> headers;
    public String content;
    public t_2 mediaType;
    public boolean useCommonHeaders;
    public RetryConnectInterceptor logInterceptor;
    /**
     * Both timeouts are in milliseconds; zero or a negative value leaves the ClientHolder client's
     * setting, and a positive value below 10000 is raised to 10000, so 3000 becomes 10000 while
     * 15000 stays.
     */
    public long connectTimeout;
    public long readTimeout;
    public ParamsInterceptor paramsInterceptor;
    /**
     * When set, PostStringBuilder attaches the tag to the request and enqueue installs a
     * NetworkEventListenerFactory.
     */
    public Object tag;

    public RequestBuilder() {
    }

    /**
     * Builds the request before touching the client, so an error from buildRequest2, such as null
     * content in PostStringBuilder, is thrown to the caller; network results and conversion errors
     * reach the caller only through callback.
     */
    public <P> void enqueue(p_2 callback) {
        if (url == null) {
            throw new IllegalUseException("should invoke url(@NotNull) before buildRequest()");
        }
        w_2 request = buildRequest2();
        u_2 client = ClientHolder.client;
        u_2.b_2 builder = new u_2.b_2(client);
        // Timeouts shorter than 10 seconds are raised to 10 seconds.
        if (connectTimeout > 0) {
            builder.x = pd.b_2.d("timeout",
                    connectTimeout < 10000L ? 10000L : connectTimeout,
                    TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            builder.y = pd.b_2.d("timeout",
                    readTimeout < 10000L ? 10000L : readTimeout,
                    TimeUnit.MILLISECONDS);
        }
        if (logInterceptor != null) {
            builder.e.add(logInterceptor);
        }
        if (paramsInterceptor != null) {
            builder.e.add(paramsInterceptor);
        }
        builder.n = HttpsUtils.DelegatingHostnameVerifier.INSTANCE;
        builder.v = false;
        if (tag != null) {
            builder.g = new NetworkEventListenerFactory();
        }
        u_2 newClient = new u_2(builder);
        v call = new v(newClient, request, false);
        call.o = newClient.r.a(call);
        e responseCallback = new e() {
            @Override
            public void a(d_2 call, IOException e) {
                SdkHelper.logError("Http error: " + e);
                ServerErrorException serverErrorException;
                if (null != e) {
                    Throwable cause = e.getCause();

                    // The tests run in order, and ConnectException is a subclass of
                    // SocketException, so it must be tested first to get 12006 rather than 12007.
                    // An UnknownHostException is split by its cause: a TimeoutException cause
                    // gives 12002 and any other cause gives 12003.
                    if (e instanceof UnknownHostException) {
                        if (cause instanceof TimeoutException) {
                            serverErrorException = new ServerErrorException(12002,
                                    "dns timeout");
                        } else {
                            serverErrorException = new ServerErrorException(12003,
                                    "dns error");
                        }
                    } else if (e instanceof ProtocolException) {
                        serverErrorException = new ServerErrorException(12004,
                                "ProtocolException");
                    } else if (e instanceof SSLException) {
                        serverErrorException = new ServerErrorException(12005,
                                "SSLException");
                    } else if (e instanceof ConnectException) {
                        serverErrorException = new ServerErrorException(12006,
                                "ConnectException");
                    } else if (e instanceof SocketTimeoutException) {
                        serverErrorException = new ServerErrorException(12008,
                                "SocketTimeoutException");
                    } else if (e instanceof SocketException) {
                        serverErrorException = new ServerErrorException(12007,
                                "SocketException");
                    } else {
                        // An IOException of any type not tested above gives 12001, the same code
                        // as a null exception.
                        serverErrorException = new ServerErrorException(12001,
                                "http error onFailed");
                    }
                } else {
                    serverErrorException = new ServerErrorException(12001,
                            "http error onFailed");
                }
                ((ResultCallback) callback.c).onError(serverErrorException.getCode(), serverErrorException.getMessage());
            }

            @Override
            public void b(d_2 call, z_2 response) throws IOException {
                // Conversion failures are reported through onError, never thrown. IOException and
                // IllegalUseException give 12100, DalteTraInnerException gives 11000, anything else
                // gives 10000. ServerErrorException keeps its own code.
                p_2 p2 = callback;
                try {
                    // The converter receives the raw response; this method neither checks the
                    // status nor closes the response.
                    Object result = ((PaintingResponseConverter) p2.b).convertResponse(response);
                    ((ResultCallback) p2.c).onSuccess(result);
                } catch (IOException e) {
                    SdkHelper.logError("Sever error " + e);
                    ((ResultCallback) p2.c).onError(12100, "parseResponse IOException, msg = " + e.getMessage());
                } catch (ServerErrorException e) {
                    SdkHelper.logError("Sever error:" + e.toString());
                    ((ResultCallback) p2.c).onError(e.getCode(), e.getMessage());
                } catch (IllegalUseException e) {
                    SdkHelper.logError(e.getMessage());
                    ((ResultCallback) p2.c).onError(12100, e.getMessage());
                } catch (DalteTraInnerException e) {
                    SdkHelper.logError("AI sdk error " + e);
                    ((ResultCallback) p2.c).onError(11000, e.getMessage());
                } catch (Exception e) {
                    SdkHelper.logError("AI sdk un-excepted error " + e);
                    ((ResultCallback) p2.c).onError(10000, "unExcepted error," + e.getMessage());
                }
            }
        };
        // A call may be enqueued only once.
        synchronized (call) {
            if (call.r) {
                throw new IllegalStateException("Already Executed");
            }
            call.r = true;
        }
        Object callStackTrace = f_2.a_5.j("response.body().close()");
        call.m.c = callStackTrace;
        call.o.c(call);
        l_2 dispatcher = newClient.l;
        // The async call is added to the dispatcher's queue while holding the dispatcher's lock,
        // and b() is called only after that lock is released.
        v.b_2 asyncCall = call.new b_2(responseCallback);
        synchronized (dispatcher) {
            dispatcher.b.add(asyncCall);
        }
        dispatcher.b();
    }

    public abstract w_2 buildRequest2();

    /**
     * A null argument throws NullPointerException when it is unboxed; true installs a new
     * RetryConnectInterceptor on each call, and false removes any earlier one.
     */
    public T setLogging(Boolean isDalteTraLogEnabled) {
        if (isDalteTraLogEnabled) {
            logInterceptor = new RetryConnectInterceptor();
        } else {
            logInterceptor = null;
        }
        return (T) this;
    }

    /**
     * Each call replaces the params interceptor with one built from realUrl; enqueue adds it after
     * the logging interceptor.
     */
    public T setParams(String realUrl) {
        paramsInterceptor = new ParamsInterceptor(realUrl);
        return (T) this;
    }
}
