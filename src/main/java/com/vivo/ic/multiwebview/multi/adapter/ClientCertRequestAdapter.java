/*
 * Presents a com.vivo.v5.webkit ClientCertRequest through the com.vivo.ic.webkit ClientCertRequest
 * interface by forwarding each call to the wrapped delegate. Every method checks the delegate for
 * null first. Without a delegate, the actions do nothing and the getters return empty or zero
 * values instead of throwing.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.ClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public final class ClientCertRequestAdapter implements ClientCertRequest {
    /**
     * Set once in the constructor and may be null; it is public, so callers can reach the wrapped
     * request directly.
     */
    public final com.vivo.v5.webkit.ClientCertRequest delegate;

    public ClientCertRequestAdapter(com.vivo.v5.webkit.ClientCertRequest delegate) {
        this.delegate = delegate;
    }
    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public final String getHost() {
        if (delegate != null) {
            return delegate.getHost();
        }
        // Returns an empty string rather than null when there is no delegate, so callers need no
        // null check on the host.
        return "";
    }

    @Override
    public final String[] getKeyTypes() {
        if (delegate != null) {
            return delegate.getKeyTypes();
        }
        return new String[0];
    }

    @Override
    public final int getPort() {
        if (delegate != null) {
            return delegate.getPort();
        }
        // With no delegate, 0 is returned as the port.
        return 0;
    }

    @Override
    public final Principal[] getPrincipals() {
        if (delegate != null) {
            return delegate.getPrincipals();
        }
        return new Principal[0];
    }

    @Override
    public final void ignore() {
        if (delegate != null) {
            delegate.ignore();
        }
    }

    @Override
    public final void proceed(PrivateKey privateKey, X509Certificate[] x509CertificateArr) {
         if (delegate != null) {
                        delegate.proceed(privateKey, x509CertificateArr);
                    }

    }
}
