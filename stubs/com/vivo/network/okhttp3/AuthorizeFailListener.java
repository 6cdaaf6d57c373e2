package com.vivo.network.okhttp3;

import android.content.Context;
import android.graphics.Bitmap;

// Stands in for com.vivo.network.okhttp3.AuthorizeFailListener of the vendor SDK, which the build lacks.
public class AuthorizeFailListener {
    /** How long the call took to connect, in ms; negative when unknown. */
    public long connectMillis = -1;
    public boolean c(Context p0, Bitmap p1, float p2) { return false; }
    public void b(Bitmap p0, Bitmap p1) {}
    public int resolveLength(int p0, int p1, byte[] p2) { return 0; }
    public void release() {}
}
