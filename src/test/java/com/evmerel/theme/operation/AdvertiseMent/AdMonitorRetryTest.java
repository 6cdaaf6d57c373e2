/*
 * Starts a loopback HTTP server that counts hits per path and answers every request with 500 and
 * no body. It sets the uploader's cache, starts the uploader, and then sends two monitor reports
 * through the ad data collector. For each path it waits for two hits and then a little longer,
 * expecting exactly two: the first send and one retry.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMonitorRetryTest {

    /** Each monitor report that the server answers with a 5xx is sent once more, not only the first of the process. */
    @Test
    public void everyFailedMonitorReportIsRetriedOnce() throws Exception {
        ConcurrentHashMap<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // after it starts.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.computeIfAbsent(exchange.getRequestURI().getPath(), k -> new AtomicInteger()).incrementAndGet();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            // As the preview pages do: the cache is set, then the uploader starts.
            UpLoader.getInstance().setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
            UpLoader.getInstance().start(ApplicationProvider.getApplicationContext());
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A second path shows that the retry is not limited to the first failing report.
            for (String path : new String[]{"/first", "/second"}) {
                ThemeAdDataCollect.sendReqStrict(base + path, UpData.TYPE_AD_WITH_NO_RETRY);
                for (int i = 0; i < 40 && (hits.get(path) == null || hits.get(path).get() < 2); i++) {
                    Thread.sleep(50);
                }
                // The extra wait gives a third request time to land, so a report retried more than
                // once fails the equality.
                Thread.sleep(200);
                assertEquals(path, 2, hits.get(path).get());
            }
        } finally {
            server.stop(0);
        }
    }
}
