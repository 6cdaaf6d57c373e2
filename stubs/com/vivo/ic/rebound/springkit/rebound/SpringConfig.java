package com.vivo.ic.rebound.springkit.rebound;

// Stands in for com.vivo.ic.rebound.springkit.rebound.SpringConfig of the vendor SDK, which the build lacks.
public class SpringConfig {
    public Object tension;
    public Object friction;
}
