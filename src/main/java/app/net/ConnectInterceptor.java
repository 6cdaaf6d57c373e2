package app.net;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import capture.CaptureEventListener;

import t7.a0_2;
import t7.e;
import t7.s_2;
import t7.t_2;
import t7.v;
import t7.x_2;

import x7.f_2;

/**
 * Builds a stream allocation for the request's address and passes the request on to the next interceptor.
 */
public class ConnectInterceptor implements t_2 {
    public final v client;

    public ConnectInterceptor(v client) {
        this.client = client;
    }

    @Override
    public a0_2 intercept(t_2.a_2 chain) throws IOException {
        // The chain must be an f_2. Any other type throws ClassCastException.
        f_2 realChain = (f_2) chain;
        x_2 request = realChain.f;

        e call = realChain.g;
        CaptureEventListener eventListener = realChain.h;
        s_2 url = request.a_5;
        SSLSocketFactory sslSocketFactory = null;
        HostnameVerifier hostnameVerifier = null;
        t7.g_2 certificatePinner = null;
        // Only when url.i() holds does the address get the client's socket factory, hostname
        // verifier and pinner. Otherwise all three stay null.
        if (url.i()) {
            sslSocketFactory = client.y;
            hostnameVerifier = client.A;
            certificatePinner = client.B;
        }
        t7.a_2 address = new t7.a_2(url.d, url.e, client.F, client.x,
                sslSocketFactory, hostnameVerifier, certificatePinner, client.C,
                client.m, client.n, client.o, client.t);
        // A new stream allocation is made for each call, using the client's pool field E.
        w7.f_2 streamAllocation = new w7.f_2(client.E, address, call, eventListener, null);
        // The result of the next interceptor is not passed on and I/O failures are ignored.
        try {
            realChain.c(request, streamAllocation);
        } catch (IOException ignored) {
        }
        // null is always returned, whether the next step succeeded or threw.
        return null;
    }
}
