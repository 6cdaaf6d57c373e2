/*
 * Abstracts the lookup of the certificate that issued and signed a given certificate;
 * CertChainBuilder treats a null result as no match.
 */
package app.ssl;

import java.security.cert.X509Certificate;

public interface CertificateSource {
    X509Certificate findByIssuerAndSignature(X509Certificate certificate);
}
