package com.vivo.ic.rebound.sybenix.rebound;

// Stands in for com.vivo.ic.rebound.sybenix.rebound.SpringConfig of the vendor SDK, which the build lacks.
public class SpringConfig {
    public Object friction;
    public SpringConfig() {
    }
    public SpringConfig(int p0, Object p1) {
    }
}
