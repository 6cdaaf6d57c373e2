package app.httpdns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import app.prefs2.HttpDnsConfigManager;

import capture.CaptureDnsRecorder;

import net.jalvovia.Call2;
import net.jalvovia.HttpClient;
import net.jalvovia.HttpHeaders;
import net.jalvovia.HttpResponse;
import net.jalvovia.Request2;

public class HttpDnsBase {

    public static HttpClient httpClient;

    public String sendRequest(String url, String reqHostname, CaptureDnsRecorder captureDnsRecorder) throws IOException {
        if (httpClient == null) {
            HttpClient.Builder builder = new HttpClient.Builder();
            builder.connectTimeout(3, TimeUnit.SECONDS);
            builder.readTimeout(3, TimeUnit.SECONDS);
            builder.hostnameVerifier = new HostnameVerifier() {
                // 只接受已配置的 HttpDNS 服务器地址
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    ArrayList<String> ipList = HttpDnsConfigManager.getInstance().ipList;
                    if (ipList != null && ipList.size() > 0) {
                        return ipList.contains(hostname);
                    }
                    return false;
                }
            };
            httpClient = new HttpClient(builder);
        }

        try {
            Request2.Builder rb = new Request2.Builder();
            rb.url(url);
            HttpHeaders.Builder headers = rb.headers;
            headers.checkNameAndValue("Accept-Language", "zh-CN,zh;q=0.9");
            headers.namesAndValues.add("Accept-Language");
            headers.namesAndValues.add("zh-CN,zh;q=0.9");
            headers = rb.headers;
            headers.checkNameAndValue("Host", reqHostname);
            headers.namesAndValues.add("Host");
            headers.namesAndValues.add(reqHostname.trim());
            rb.get();
            Request2 request = rb.build();
            Call2 call = (Call2) httpClient.newCall(request);
            HttpResponse response = call.execute();
            captureDnsRecorder.httpDnsResponseCode = response.code;
            return response.body.string();
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }
}
