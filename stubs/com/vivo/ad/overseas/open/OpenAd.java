package com.vivo.ad.overseas.open;

// Stands in for com.vivo.ad.overseas.open.OpenAd of the vendor SDK, which the build lacks.
public interface OpenAd {
}
