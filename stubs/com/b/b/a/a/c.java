package com.b.b.a.a;

import android.content.Context;
import android.content.Intent;

import com.b.b.a.b.b.b;

// Stands in for the QQ wallet open SDK's API factory (shrunk name), which no registry serves. There
// is no wallet here, so every intent is answered as a payment that was not made (cancelled).
public class c {
    public static a_2 r(Context context, String appId) {
        return (Intent intent, com.b.b.a.a.b listener) -> {
            if (intent == null || listener == null) {
                return false;
            }
            b response = new b();
            response.Jy = -1;
            response.Jz = "cancelled";
            listener.onOpenResponse(response);
            return true;
        };
    }
}
