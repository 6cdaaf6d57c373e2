package com.vivo.vcard.net;

import android.graphics.Bitmap;

// Stands in for com.vivo.vcard.net.HttpResponed of the vendor SDK, which the build lacks.
public class HttpResponed {
    public void respond(HttpConnect p0, Object p1, int p2, String p3) {}
}
