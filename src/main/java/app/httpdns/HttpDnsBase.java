/*
 * Sends a GET request to an HttpDNS server and returns the response body as text, recording the
 * HTTP status code on the supplied CaptureDnsRecorder. One OkHttp client is built on first use and
 * kept in a static field for every later call.
 */
package app.httpdns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import app.prefs2.HttpDnsConfigManager;

import capture.CaptureDnsRecorder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsBase {

    /**
     * Shared by all instances and subclasses; built with 3-second connect and read timeouts.
     */
    public static OkHttpClient httpClient;

    public String sendRequest(String url, String reqHostname, CaptureDnsRecorder captureDnsRecorder) throws IOException {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(3, TimeUnit.SECONDS);
            builder.readTimeout(3, TimeUnit.SECONDS);
            // For HTTPS, the certificate name check passes only when the connection's hostname is
            // an entry of the configured ipList; a null or empty list fails every HTTPS
            // connection.
            builder.hostnameVerifier(new HostnameVerifier() {
                // 只接受已配置的 HttpDNS 服务器地址
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    ArrayList<String> ipList = HttpDnsConfigManager.getInstance().ipList;
                    if (ipList != null && ipList.size() > 0) {
                        return ipList.contains(hostname);
                    }
                    return false;
                }
            });
            httpClient = builder.build();
        }

        try {
            Request.Builder rb = new Request.Builder();
            rb.url(url);
            rb.addHeader("Accept-Language", "zh-CN,zh;q=0.9");
            rb.addHeader("Host", reqHostname.trim());
            rb.get();
            Request request = rb.build();
            Call call = httpClient.newCall(request);
            Response response = call.execute();
            captureDnsRecorder.httpDnsResponseCode = response.code();
            return response.body().string();
        } catch (Exception ex) {
            // Every failure, including a null body or an invalid URL, reaches callers as
            // IOException.
            throw new IOException(ex);
        }
    }
}
