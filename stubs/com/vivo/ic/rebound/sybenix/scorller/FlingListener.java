package com.vivo.ic.rebound.sybenix.scorller;

// Stands in for com.vivo.ic.rebound.sybenix.scorller.FlingListener of the vendor SDK, which the build lacks.
public class FlingListener {
    public void continueToSpringBack() {}
}
