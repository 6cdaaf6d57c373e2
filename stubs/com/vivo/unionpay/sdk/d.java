package com.vivo.unionpay.sdk;

import android.app.Activity;

// Stands in for com.vivo.unionpay.sdk.d of the vendor pay SDK (a shrunk name), which the build
// lacks: the SDK's hub that hands a login result back to its caller and tells the login dialog of
// activity callbacks. A plain sign-in stand-in: it keeps the dialog's activity callback until b()
// and delivers no result, as no caller of the SDK's login waits here.
public final class d {
    private static final d INSTANCE = new d();

    // Told when an activity of the host comes back, so the login dialog can check the login again.
    public interface a_2 {
        void onActivityCallback(Activity activity);
    }

    private a_2 activityCallback;

    public static d a() {
        return INSTANCE;
    }

    // Hands the login result (a Constants.VIVO_LOGIN_* code, the open token and open id) back.
    public void a(int code, String openToken, String openId) {
    }

    public void a(a_2 callback) {
        this.activityCallback = callback;
    }

    // Drops the activity callback.
    public void b() {
        this.activityCallback = null;
    }
}
