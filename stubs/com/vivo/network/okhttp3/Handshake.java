package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Handshake of the vendor SDK, which the build lacks.
public class Handshake {
}
