package com.vivo.ad.overseas;

import android.content.Context;

import com.vivo.ad.overseas.open.OpenAd;
import com.vivo.ad.overseas.open.manager.OpenAdManager;

// Stands in for com.vivo.ad.overseas.OpenAdImpl of the vendor SDK, which the build lacks: the
// splash ad that an OpenAdManager creates. Its superclass carries the OpenAd interface, which the
// manager's proxy implements. This stand-in loads and shows no ad.
public class OpenAdImpl extends BaseOpenAd {
    public final Context context;
    public final OpenAdManager manager;

    public OpenAdImpl(Context context, OpenAdManager manager) {
        this.context = context;
        this.manager = manager;
    }
}
