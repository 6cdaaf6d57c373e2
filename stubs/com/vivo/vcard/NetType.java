package com.vivo.vcard;

// Stands in for com.vivo.vcard.NetType of the vendor SDK, which the build lacks.
public class NetType {
    public static final int TYPE_MOBILE = 1;
}
