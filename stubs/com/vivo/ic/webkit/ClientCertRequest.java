package com.vivo.ic.webkit;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

// Stands in for com.vivo.ic.webkit.ClientCertRequest of the vendor SDK, which the build lacks.
public interface ClientCertRequest {
    void cancel();
    String getHost();
    String[] getKeyTypes();
    int getPort();
    Principal[] getPrincipals();
    void ignore();
    void proceed(PrivateKey p0, X509Certificate[] p1);
}
