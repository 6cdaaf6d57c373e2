package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.OpenAdImpl of the vendor SDK, which the build lacks.
public interface OpenAdImpl {
}
