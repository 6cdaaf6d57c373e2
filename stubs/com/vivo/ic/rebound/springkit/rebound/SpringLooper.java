package com.vivo.ic.rebound.springkit.rebound;

// Stands in for com.vivo.ic.rebound.springkit.rebound.SpringLooper of the vendor SDK, which the build lacks.
public class SpringLooper {
    public void start() {}
    public void stop() {}
}
