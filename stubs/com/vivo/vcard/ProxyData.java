package com.vivo.vcard;

// Stands in for com.vivo.vcard.ProxyData of the vendor SDK, which the build lacks.
public class ProxyData {
}
