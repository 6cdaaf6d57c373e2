package com.vivo.mediacache;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediacache.http.BlockingHttpResponse;
import com.vivo.mediacache.http.HttpRequest;
import com.vivo.mediacache.http.ThirdPartyHttpResponse;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The local proxy the player reads cached videos from: it listens on 127.0.0.1 at the config's
 * port (any free port for 0), tells VideoProxyCacheUtils the port its proxy urls use, and answers
 * each request on a worker thread, third-party requests ("third_party=1") from the cache file alone.
 */
public final class LocalProxyCacheServer {
    private static final String TAG = "LocalProxyCacheServer";

    private final VideoCacheConfig mConfig;

    public LocalProxyCacheServer(VideoCacheConfig config) {
        mConfig = config;
        try {
            ServerSocket serverSocket = new ServerSocket(config.getPort(), 8, InetAddress.getByName("127.0.0.1"));
            VideoProxyCacheUtils.setLocalPort(serverSocket.getLocalPort());
            Thread thread = new Thread(() -> acceptLoop(serverSocket), TAG);
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            LogEx.e(TAG, "start local proxy failed", e);
        }
    }

    private void acceptLoop(ServerSocket serverSocket) {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                WorkerThreadHandler.submitRunnableTask(() -> serve(socket));
            } catch (IOException e) {
                LogEx.w(TAG, "accept failed", e);
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            HttpRequest request = new HttpRequest(s.getInputStream());
            OutputStream out = s.getOutputStream();
            if ("1".equals(request.getParameter("third_party"))) {
                new ThirdPartyHttpResponse(request, mConfig).send(s, out);
            } else {
                new BlockingHttpResponse(request, mConfig, System.currentTimeMillis()).send(s, out);
            }
        } catch (IOException | VideoCacheException e) {
            LogEx.w(TAG, "serve request failed", e);
        }
    }
}
