package com.vivo.adsdk.common.util;

import android.graphics.Bitmap;

// Stands in for com.vivo.adsdk.common.util.LoadBitmapCallable of the vendor SDK, which the build lacks.
public class LoadBitmapCallable {
    public LoadBitmapCallable() {
    }
    public LoadBitmapCallable(String p0, LoadBitmapCallback p1) {
    }
    public static class LoadBitmapCallback {
        public void onSuccess(Bitmap p0, String p1) {}
        public void onFail(String p0) {}
    }

}
