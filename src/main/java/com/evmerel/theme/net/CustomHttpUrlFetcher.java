/*
 * A Glide data fetcher that loads a remote image as an InputStream over HttpURLConnection after
 * swapping the URL's host for an IP address obtained from HttpDns. loadData resolves the address
 * through getDnsUrl, then loadDataWithRedirects connects and follows redirects by hand, sending
 * the original host in the Host header and in TLS hostname checks. The static dnsCache is shared
 * by every fetcher and links attempts: a host whose load failed with a connect, timeout or
 * peer-verification error is recorded there, so the next load of that host asks HttpDns for a
 * retry result instead of a fresh lookup. cleanup closes whatever stream and connection the last
 * attempt left behind.
 */
package com.evmerel.theme.net;

import android.os.SystemClock;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.load.model.GlideUrl;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.compose.material.ripple.n_2;

import app.fetch.DataCallback;
import app.fetch.DataFetcher;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.vcodecommon.net.NetworkUtils;


import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import com.bumptech.glide.util.LogTime;

public class CustomHttpUrlFetcher implements DataFetcher {
    static final int INVALID_STATUS_CODE = -1;
    private static final int MAXIMUM_REDIRECTS = 5;
    static final String REDIRECT_HEADER_FIELD = "Location";
    private static final String TAG = "HttpUrlFetcher";
    /**
     * Keyed by original host and shared across all instances; the LruCache holds at most 12
     * entries and evicts the least recently used host beyond that.
     */
    private static final LruCache<String, DnsInfo> dnsCache = new LruCache<>(12);
    private final HttpUrlConnectionFactory connectionFactory;
    static final HttpUrlConnectionFactory DEFAULT_CONNECTION_FACTORY = new DefaultHttpUrlConnectionFactory();
    private final GlideUrl glideUrl;
    /**
     * Written by cancel and checked only once, right after connecting; volatile so a write from
     * another thread is seen by the loading thread.
     */
    private volatile boolean isCancelled;
    private InputStream stream;
    /**
     * Used for both connect and read timeouts, which HttpURLConnection takes in milliseconds.
     */
    private final int timeout;
    private HttpURLConnection urlConnection;

    public interface HttpUrlConnectionFactory {
        HttpURLConnection build(URL url) throws IOException;
    }

    public CustomHttpUrlFetcher(GlideUrl glideUrl, int timeout) {
        this(glideUrl, timeout, DEFAULT_CONNECTION_FACTORY);
    }

    public CustomHttpUrlFetcher(GlideUrl glideUrl, int timeout, HttpUrlConnectionFactory connectionFactory) {
        this.glideUrl = glideUrl;
        this.timeout = timeout;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        long startTime = SystemClock.elapsedRealtimeNanos();
        DnsInfo dns = null;
        try {
            String oldDnsUrl = this.glideUrl.toStringUrl();
            String host = new URL(oldDnsUrl).getHost();
            dns = getDnsUrl(oldDnsUrl, host);
            URL url = new URL(dns.dnsUrl);
            // The Host header and the TLS check use the original host, while the connection goes
            // to the rewritten URL.
            callback.onDataReady(loadDataWithRedirects(url, host, 0, null, this.glideUrl.getHeaders()));
            // A success clears any failure mark, so the next load of this host starts with a
            // normal lookup.
            dnsCache.remove(host);
        } catch (IOException e) {
            ThemeLog.e(TAG, "Failed to load data for url: ", e);
            // On connection failures remember the host so the next attempt asks HttpDns for another ip
            if (((e instanceof ConnectException) || (e instanceof SocketTimeoutException) || (e instanceof SSLPeerUnverifiedException)) && NetworkUtils.isAvailable() && dnsCache.get(dns.host) == null) {
                dnsCache.put(dns.host, dns);
            } else if (dns != null && !TextUtils.isEmpty(dns.host)) {
                dnsCache.remove(dns.host);
            }
            callback.onLoadFailed(e);
        } finally {
            if (ThemeLog.isLoggable(TAG, 2)) {
                ThemeLog.v(TAG, "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
            }
        }
    }

    /**
     * Returns the original URL unchanged when the lookup yields null, an empty array or throws;
     * otherwise only the first returned IP is used and recorded in ip, so with two IPs the second
     * is ignored. A host found in dnsCache gets a retry lookup that passes the IP used last time.
     */
    private DnsInfo getDnsUrl(String oldDnsUrl, String host) {
        String[] ips = new String[0];
        try {
            DnsInfo cacheInfo = dnsCache.get(host);
            if (cacheInfo == null) {
                ips = HttpDnsService.getIpsByHostSync(host);
            } else {
                ThemeLog.d(TAG, "retry host = " + host);
                DnsResult dnsResult = HttpDnsService.getResultRetrySync(cacheInfo.host, new String[]{cacheInfo.ip});
                if (dnsResult != null) {
                    ips = dnsResult.getIps();
                }
            }
            if (ips == null) {
                return new DnsInfo(host, oldDnsUrl);
            }
            if (ips.length > 0) {
                // replaceFirst treats host as a regular expression and changes only its first
                // match, which is the authority part of the URL.
                String dnsUrl = oldDnsUrl.replaceFirst(host, ips[0]);
                DnsInfo dnsInfo = new DnsInfo(host, dnsUrl);
                dnsInfo.ip = ips[0];
                return dnsInfo;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDnsUrl Exception: " + e);
            e.printStackTrace();
        }
        return new DnsInfo(host, oldDnsUrl);
    }

    @Override
    public void cleanup() {
        InputStream inputStream = this.stream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        HttpURLConnection httpURLConnection = this.urlConnection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        this.urlConnection = null;
    }

    @Override
    public void cancel() {
        this.isCancelled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    /**
     * Recursive: each redirect calls back with redirects increased by one, and the call with
     * redirects equal to 5 throws, so at most five connections are made (the first plus four
     * redirects). The loop check compares only with the URL just left, so a cycle of two different
     * URLs is caught by the count, not by the check.
     */
    private InputStream loadDataWithRedirects(URL url, String host, int redirects, URL lastUrl, Map<String, String> headers) throws IOException {
        if (redirects < 5) {
            if (lastUrl != null) {
                try {
                    if (url.toURI().equals(lastUrl.toURI())) {
                        throw new HttpException("In re-direct loop", -1);
                    }
                } catch (URISyntaxException e) {
                }
            }
            HttpURLConnection connection = buildAndConfigureConnection(url, host, headers);
            this.urlConnection = connection;
            connection.connect();
            // The stream is fetched before the status is read, so a cancel noticed here returns
            // null to the caller after the connection was opened.
            this.stream = this.urlConnection.getInputStream();
            if (this.isCancelled) {
                return null;
            }
            int statusCode = getHttpStatusCodeOrInvalid(this.urlConnection);
            if (isHttpOk(statusCode)) {
                return getStreamForSuccessfulRequest(this.urlConnection);
            }
            if (isHttpRedirect(statusCode)) {
                String redirectUrlString = this.urlConnection.getHeaderField(REDIRECT_HEADER_FIELD);
                if (!TextUtils.isEmpty(redirectUrlString)) {
                    try {
                        // Resolving against the current URL lets relative Location values work.
                        URL redirectUrl = new URL(url, redirectUrlString);
                        // Releases this hop's stream and connection before opening the next one.
                        cleanup();
                        // The same host and headers are passed on, so every hop sends the original
                        // host even when the redirect points elsewhere.
                        return loadDataWithRedirects(redirectUrl, host, redirects + 1, url, headers);
                    } catch (MalformedURLException e) {
                        throw new HttpException(n_2.j("Bad redirect url: ", redirectUrlString), statusCode, e);
                    }
                } else {
                    throw new HttpException("Received empty or null redirect url", statusCode);
                }
            } else if (statusCode == -1) {
                throw new HttpException(statusCode);
            } else {
                try {
                    throw new HttpException(this.urlConnection.getResponseMessage(), statusCode);
                } catch (IOException e) {
                    throw new HttpException("Failed to get a response message", statusCode, e);
                }
            }
        } else {
            throw new HttpException("Too many (> 5) redirects!", -1);
        }
    }

    /**
     * Caller headers are added first, then Host is set, so it replaces any Host entry from
     * headers.
     */
    private HttpURLConnection buildAndConfigureConnection(URL url, final String host, Map<String, String> headers) throws HttpException {
        try {
            HttpURLConnection connection = this.connectionFactory.build(url);
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }
            connection.setConnectTimeout(this.timeout);
            connection.setReadTimeout(this.timeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestProperty("Host", host);
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection ssl = (HttpsURLConnection) connection;
                // The url carries an ip, so the certificate is checked against the original host
                ssl.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // The name the verifier is handed is the IP from the URL, so it is ignored
                        // and the certificate is matched against the original host instead.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
                    }
                });
                ssl.setSSLSocketFactory(new TlsSniSocketFactory(ssl));
            }
            // Redirects are handled in loadDataWithRedirects so each hop gets the same Host header
            // and counting.
            connection.setInstanceFollowRedirects(false);
            return connection;
        } catch (IOException e) {
            // Status 0 here marks a failure to build the connection, before any response.
            throw new HttpException("URL.openConnection threw", 0, e);
        }
    }

    private InputStream getStreamForSuccessfulRequest(HttpURLConnection connection) throws HttpException {
        try {
            // Without a content encoding the declared length matches the bytes read, so Glide's
            // ContentLengthInputStream can check it; with one, such as gzip, the raw stream is
            // returned.
            if (TextUtils.isEmpty(connection.getContentEncoding())) {
                int contentLength = connection.getContentLength();
                this.stream = ContentLengthInputStream.obtain(connection.getInputStream(), contentLength);
            } else {
                if (ThemeLog.isLoggable(TAG, 3)) {
                    ThemeLog.d(TAG, "Got non empty content encoding: " + connection.getContentEncoding());
                }
                this.stream = connection.getInputStream();
            }
            return this.stream;
        } catch (IOException e) {
            throw new HttpException("Failed to obtain InputStream", getHttpStatusCodeOrInvalid(connection), e);
        }
    }

    private static boolean isHttpOk(int statusCode) {
        // Integer division maps 200 to 299 to 2; the invalid code -1 gives 0 and so never counts
        // as success.
        return statusCode / 100 == 2;
    }

    private static boolean isHttpRedirect(int statusCode) {
        return statusCode / 100 == 3;
    }

    /**
     * Returns -1 instead of throwing, so callers can report the failure as an HttpException with
     * that code.
     */
    private static int getHttpStatusCodeOrInvalid(HttpURLConnection connection) {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            if (ThemeLog.isLoggable(TAG, 3)) {
                ThemeLog.d(TAG, "Failed to get a response code", e);
            }
            return -1;
        }
    }

    /**
     * dnsUrl is the URL to request, which equals the original when no IP was found; ip stays null
     * in that case.
     */
    public static class DnsInfo {
        String dnsUrl;
        String host;
        String ip;

        public DnsInfo(String host, String dnsUrl) {
            this.host = host;
            this.dnsUrl = dnsUrl;
        }
    }

    public static class DefaultHttpUrlConnectionFactory implements HttpUrlConnectionFactory {
        @Override
        public HttpURLConnection build(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    }
}
