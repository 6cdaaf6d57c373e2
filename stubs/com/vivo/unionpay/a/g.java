package com.vivo.unionpay.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

// Stands in for com.vivo.unionpay.a.g of the vendor SDK, which the build lacks: a random id made
// on first use and kept in the app's preferences, so the same install always reports the same one.
public class g {
    private static g instance;
    private final SharedPreferences prefs;

    private g(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionpay_uuid", Context.MODE_PRIVATE);
    }

    public static synchronized g a(Context p0) {
        if (instance == null) {
            instance = new g(p0);
        }
        return instance;
    }

    public synchronized String a() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
