package com.vivo.ad.overseas;

import com.vivo.ad.overseas.open.OpenAd;

// Stands in for the vendor SDK's base of OpenAdImpl: the class that declares the OpenAd interface,
// which OpenAdManager reads from OpenAdImpl's superclass for its proxy.
public abstract class BaseOpenAd implements OpenAd {
}
