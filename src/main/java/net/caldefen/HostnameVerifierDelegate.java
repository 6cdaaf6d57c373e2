/*
 * Singleton hostname verifier that passes each check to the platform's default HTTPS verifier,
 * fetched again on every call so a changed default applies.
 */
package net.caldefen;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameVerifierDelegate implements HostnameVerifier {
    public static final HostnameVerifierDelegate INSTANCE = new HostnameVerifierDelegate();

    @Override
    public final boolean verify(String hostName, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
