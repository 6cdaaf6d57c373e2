package com.vivo.ad.overseas;

import android.content.Context;
import android.view.ViewGroup;

// Stands in for com.vivo.ad.overseas.ContainerAdWrap of the vendor SDK, which the build lacks.
public class ContainerAdWrap {
    public ViewGroup container;
    public ContainerAdWrap() {
    }
    public ContainerAdWrap(Context p0) {
    }
}
