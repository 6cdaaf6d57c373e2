package com.vivo.nsr.core;

// Stands in for com.vivo.nsr.core.NsrCacheHost of the vendor SDK, which the build lacks.
public class NsrCacheHost {
}
