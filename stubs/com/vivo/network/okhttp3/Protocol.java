package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Protocol of the vendor SDK, which the build lacks.
public class Protocol {
    public static Protocol QUIC;
    public static Protocol SPDY_3;
    public static Protocol HTTP_2;
    public static Protocol HTTP_1_1;
    public static Protocol HTTP_1_0;
    public static final int H2_PRIOR_KNOWLEDGE = 6;
}
