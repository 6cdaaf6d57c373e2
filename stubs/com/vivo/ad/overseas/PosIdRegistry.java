package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.PosIdRegistry of the vendor SDK, which the build lacks.
public class PosIdRegistry {
    public static PosIdRegistry getInstance() { return null; }
}
