package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.b_2 of the vendor SDK, which the build lacks: the
// authenticator a client asks for a follow-up request when a response demands credentials.
public interface b_2 {
    l0_2 authenticate(r0_2 route, n0_2 response);
}
