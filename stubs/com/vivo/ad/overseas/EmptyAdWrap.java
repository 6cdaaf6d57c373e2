package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.EmptyAdWrap of the vendor SDK, which the build lacks.
public class EmptyAdWrap extends com.vivo.ad.overseas.nativead.base.BaseAdWrap {
}
