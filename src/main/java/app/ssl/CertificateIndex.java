/*
 * Indexes a fixed set of certificates by subject name, so that an issuer can be found by name and
 * then confirmed by signature. The constructor groups the certificates under their subject
 * principal in insertion order. findByIssuerAndSignature looks up the candidates named as the
 * given certificate's issuer and returns the first one whose public key verifies its signature.
 */
package app.ssl;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateSource {
    /**
     * Certificates that share a subject are kept together in one set, and equal certificates
     * collapse into a single entry.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> bySubject = new LinkedHashMap<>();

    public CertificateIndex(X509Certificate... certificates) {
        for (X509Certificate c : certificates) {
            X500Principal principal = c.getSubjectX500Principal();
            Set<X509Certificate> principalSet = bySubject.get(principal);
            if (principalSet == null) {
                principalSet = new LinkedHashSet<X509Certificate>(1);
                bySubject.put(principal, principalSet);
            }
            principalSet.add(c);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality and hashing both compare the whole subject map.
        return object instanceof CertificateIndex && ((CertificateIndex) object).bySubject.equals(this.bySubject);
    }

    @Override
    public int hashCode() {
        return bySubject.hashCode();
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate c) {
        X500Principal issuer = c.getIssuerX500Principal();
        Set<X509Certificate> principalSet = bySubject.get(issuer);
        // No indexed certificate has the issuer's name as its subject, so there is no candidate.
        if (principalSet == null) {
            return null;
        } else {
            for (X509Certificate p : principalSet) {
                PublicKey key = p.getPublicKey();
                try {
                    // verify throws when the key does not match. Any exception moves on to the
                    // next candidate, and null is returned when none verifies.
                    c.verify(key);
                    return p;
                } catch (Exception e) {
                    // not signed by this candidate; try the next one
                }
            }
            return null;
        }
    }
}
