package com.vivo.analytics.core.params;

// Stands in for com.vivo.analytics.core.params.IdentifierCallback of the vendor SDK, which the build lacks.
public class IdentifierCallback {
    public IdentifierCallback() {
    }
    public IdentifierCallback(Object p0) {
    }
}
