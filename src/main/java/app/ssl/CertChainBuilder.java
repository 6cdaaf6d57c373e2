/*
 * Builds a certificate path from the peer's leaf certificate toward a trusted root. It starts with
 * the first certificate of the given chain. Each step asks the CertificateSource for a trusted
 * issuer of the newest link. Failing that, it takes one of the remaining presented certificates
 * whose subject matches the link's issuer and whose key verifies its signature. Building succeeds
 * at a self-signed trusted certificate that verifies with its own key, and the chain is rejected
 * as too long after nine steps.
 */
package app.ssl;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.config6.PlatformWrapper;
import app.format.TextHelper;

public final class CertChainBuilder extends PlatformWrapper {
    /**
     * Two builders are equal when their certificate sources are equal, and hashCode follows the
     * same source.
     */
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        return that instanceof CertChainBuilder && ((CertChainBuilder) that).index.equals(index);
    }

    public final int hashCode() {
        return index.hashCode();
    }

    @Override
    public final List filterList(List chain, String hostname) throws SSLPeerUnverifiedException {
        // The copy lets used certificates be removed without touching the caller's list. An empty
        // chain fails here, because removeFirst throws NoSuchElementException.
        ArrayDeque restList = new ArrayDeque(chain);
        ArrayList builtCert = new ArrayList();
        builtCert.add(restList.removeFirst());
        // Set once a trusted issuer has been reached, so a path that later runs out of presented
        // certificates can still be returned.
        boolean foundTrustedCertExt = false;
        nextLink:
        for (int c = 0; c < 9; c++) {
            X509Certificate certpoint = (X509Certificate) TextHelper.getFromEnd(builtCert, 1);
            X509Certificate trustedCert = this.index.findByIssuerAndSignature(certpoint);
            if (trustedCert != null) {
                // When the leaf itself is the trusted certificate, it is not appended a second
                // time.
                if (builtCert.size() > 1 || !certpoint.equals(trustedCert)) {
                    builtCert.add(trustedCert);
                }
                // Only a self-signed trusted certificate whose signature checks against its own
                // public key ends the walk with success.
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return builtCert;
                    } catch (GeneralSecurityException e) {
                        // not verifiable by its own key; keep walking up the chain
                    }
                }
                foundTrustedCertExt = true;
            } else {
                // With no trusted issuer, the search moves to the presented certificates not yet
                // used. A candidate needs both a subject match and a valid signature.
                Iterator i = restList.iterator();
                while (i.hasNext()) {
                    X509Certificate rest = (X509Certificate) i.next();
                    if (!certpoint.getIssuerDN().equals(rest.getSubjectDN())) {
                        continue;
                    } else {
                        try {
                            certpoint.verify(rest.getPublicKey());
                        } catch (GeneralSecurityException e2) {
                            continue;
                        }
                    }
                    // Removing the linked certificate keeps it from being used twice.
                    i.remove();
                    builtCert.add(rest);
                    continue nextLink;
                }
                // If no trusted issuer was ever found, the path has no anchor and is rejected.
                // Otherwise the path built so far is returned.
                if (!foundTrustedCertExt) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Failed to find a trusted cert that signed ");
                    sb.append(certpoint);
                    throw new SSLPeerUnverifiedException(sb.toString());
                }
                return builtCert;
            }
        }
        // Reached only when all nine passes finish without returning.
        StringBuilder sb = new StringBuilder();
        sb.append("Certificate chain too long: ");
        sb.append(builtCert);
        throw new SSLPeerUnverifiedException(sb.toString());
    }

    public final CertificateSource index;

    public CertChainBuilder(CertificateSource index) {
        this.index = index;
    }
}
