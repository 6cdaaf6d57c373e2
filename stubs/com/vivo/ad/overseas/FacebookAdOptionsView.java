package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.FacebookAdOptionsView of the vendor SDK, which the build lacks.
public class FacebookAdOptionsView {
    public FacebookAdOptionsView() {
    }
    public FacebookAdOptionsView(Context p0, Object p1, ViewGroup p2) {
    }
    public static class ViewGroup {
    }

}
