package com.vivo.nsr.core;

// Stands in for com.vivo.nsr.core.NsrConfig of the vendor SDK, which the build lacks.
// The shared settings; log tags get no "_V_" prefix unless logPrefixEnabled is set.
public class NsrConfig {
    public static final NsrConfig config = new NsrConfig();
    public boolean logPrefixEnabled;
}
