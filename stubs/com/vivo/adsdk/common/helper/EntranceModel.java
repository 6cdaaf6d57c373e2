package com.vivo.adsdk.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import app.ixtavo.IxtaVoClientCallback;

// Stands in for com.vivo.adsdk.common.helper.EntranceModel of the vendor SDK, which the build lacks.
public class EntranceModel {
    public static void showToast(Context p0, String p1, int p2) {}
}
