package com.vivo.vcard;

// Stands in for com.vivo.vcard.NetType of the vendor SDK, which the build lacks.
public class NetType {
}
