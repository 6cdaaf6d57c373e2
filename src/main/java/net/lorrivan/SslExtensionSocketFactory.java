/*
 * Wraps a TLS socket factory that shares an SSLSessionCache and turns on session tickets for the
 * sockets it creates. The constructor builds the TLS context, installs the cache into it by
 * reflection, limits the client session cache and wraps its session context. If any step throws,
 * it falls back to the default factory. Each createSocket overload delegates, then passes the
 * socket to enableSessionTickets. That method first calls ClientSessionContextWrap's
 * collectInvalidSessions and removeInvalidSessions, then enables tickets.
 */
package net.lorrivan;

import android.content.Context;
import android.net.SSLSessionCache;
import android.net.ssl.SSLSockets;
import android.os.Build;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import dorvalia.ClientSessionContextWrap;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SslExtensionSocketFactory extends SSLSocketFactory {
    public static final String TAG = RuleUtil.genTag(SslExtensionSocketFactory.class);
    /**
     * Set on both paths of the constructor.
     */
    public SSLSocketFactory delegate = null;
    /**
     * Stays null when the client session context is null or construction throws before this point.
     * enableSessionTickets then skips the session calls.
     */
    public ClientSessionContextWrap sessionContext;

    public SslExtensionSocketFactory(Context context) {
        try {
            SSLContext context2 = SSLContext.getInstance("TLS");
            final SSLSessionCache cache = new SSLSessionCache(context);
            // A failure of the reflective install is logged and construction continues.
            installSessionCache(cache, context2);
            SSLSessionContext context1 = context2.getClientSessionContext();
            if (context1 != null) {
                // Keeps at most one client session, valid for 86400 seconds (one day).
                context1.setSessionCacheSize(1);
                context1.setSessionTimeout(86400);
                // 针对于SSLSession异常,做出补救
                sessionContext = new ClientSessionContextWrap();
                sessionContext.sessionContext = context1;
                sessionContext.sessionsByHost = new HashMap();
            }
            // Null managers select the default key and trust managers.
            context2.init(null, null, null);
            this.delegate = context2.getSocketFactory();
        } catch (Throwable e) {
            // Any Throwable, including one from reflection or init, switches to the platform
            // default factory.
            LogUtil.e(TAG, "SSLExtensionSocketFactory() exception", e);
            this.delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    /**
     * Non-SSL sockets are returned untouched. The session calls run under a lock on sessionContext
     * because every socket from this factory shares it.
     */
    public final Socket enableSessionTickets(Socket socket) {
        if (socket instanceof SSLSocket) {
            if (sessionContext != null) {
                synchronized (sessionContext) {
                    if (sessionContext.initReflection()) {
                        try {
                            sessionContext.collectInvalidSessions();
                            sessionContext.removeInvalidSessions();
                        } catch (Exception e) {
                            LogUtil.w("ClientSessionContextWrap", "clearInvalidSslSession failed", e);
                        }
                    }
                }
            }
            // Below API 29 the socket's public setUseSessionTickets(boolean) is looked up by
            // reflection. From API 29 the SSLSockets API is used. Either way a failure is only
            // logged and the socket is still returned.
            if (Build.VERSION.SDK_INT < 29) {
                Class<?> cls = socket.getClass();
                try {
                    Method useSessionTicketsMethod = cls.getMethod("setUseSessionTickets", Boolean.TYPE);
                    useSessionTicketsMethod.invoke(socket, Boolean.TRUE);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "setUseSessionTickets()", e);
                }
            } else {
                try {
                    SSLSockets.setUseSessionTickets((SSLSocket) socket, true);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "setUseSessionTickets()", e);
                }
            }
        }
        return socket;
    }

    /**
     * Invokes the static install(SSLSessionCache, SSLContext) on the cache's class, passing null
     * as the receiver. A missing method or a failed call is logged and ignored.
     */
    public final void installSessionCache(SSLSessionCache cache, SSLContext context2) {
        Class<?> cls = cache.getClass();
        try {
            Method installMethod = cls.getMethod("install", new Class[]{SSLSessionCache.class, SSLContext.class});
            installMethod.invoke(null, cache, context2);
        } catch (Throwable e) {
            LogUtil.e(TAG, "install()", e);
        }
    }

    /**
     * Each createSocket overload delegates, then passes the new socket through
     * enableSessionTickets.
     */
    @Override
    public Socket createSocket(Socket socket, String arg1, int arg2, boolean arg3) throws IOException {
        return enableSessionTickets(delegate.createSocket(socket, arg1, arg2, arg3));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String arg0, int arg1) throws IOException, UnknownHostException {
        return enableSessionTickets(delegate.createSocket(arg0, arg1));
    }

    @Override
    public Socket createSocket(String arg0, int arg1, InetAddress arg2, int arg3) throws IOException, UnknownHostException {
        return enableSessionTickets(delegate.createSocket(arg0, arg1, arg2, arg3));
    }

    @Override
    public Socket createSocket(InetAddress arg0, int arg1) throws IOException {
        return enableSessionTickets(delegate.createSocket(arg0, arg1));
    }

    @Override
    public Socket createSocket(InetAddress arg0, int arg1, InetAddress arg2, int arg3) throws IOException {
        return enableSessionTickets(delegate.createSocket(arg0, arg1, arg2, arg3));
    }
}
