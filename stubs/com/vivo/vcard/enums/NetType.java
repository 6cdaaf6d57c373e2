package com.vivo.vcard.enums;

// Stands in for com.vivo.vcard.enums.NetType of the vendor SDK, which the build lacks.
public class NetType {
    public static final int TYPE_MOBILE = 1;
    public static NetType from(NetType p0) { return null; }
}
