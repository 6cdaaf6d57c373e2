package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.NamedThreadFactory of the vendor SDK, which the build lacks.
public class NamedThreadFactory {
    public NamedThreadFactory() {
    }
    public NamedThreadFactory(String p0) {
    }
}
