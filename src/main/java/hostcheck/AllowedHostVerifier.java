/*
 * Accepts a TLS host name only if it appears in the server list of the shared DnsConfigManager
 * instance and the platform's default HttpsURLConnection verifier also accepts it.
 */
package hostcheck;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.dns.DnsConfigManager;
import app.httpdns.HttpDnsClient;

public final class AllowedHostVerifier implements HostnameVerifier {
    public final HttpDnsClient config;

    public AllowedHostVerifier(HttpDnsClient config) {
        this.config = config;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        ArrayList serverList = DnsConfigManager.getInstance().serverList;
        // A null or empty list rejects every host, and contains needs an exact equal entry; in
        // those cases the default verifier is never asked.
        if (serverList == null || serverList.size() <= 0 || !serverList.contains(hostname)) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
