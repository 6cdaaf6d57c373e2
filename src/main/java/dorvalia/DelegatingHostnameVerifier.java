/*
 * Verifies host names by handing each check to the default HttpsURLConnection verifier.
 */
package dorvalia;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier
{
    /**
     * Shared stateless instance; creating more is never needed.
     */
    public static final DelegatingHostnameVerifier instance;
    
    static {
        instance = new DelegatingHostnameVerifier();
    }
    
    @Override
    public final boolean verify(final String s, final SSLSession sslSession) {
        // The default is fetched on every call, so a later change to the default verifier applies
        // here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
