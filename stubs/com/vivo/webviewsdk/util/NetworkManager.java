package com.vivo.webviewsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.vivo.webviewsdk.WebViewSdk;

// Stands in for com.vivo.webviewsdk.util.NetworkManager of the vendor SDK, which the build lacks:
// the network state of the web view SDK's context, read through ConnectivityManager.
public class NetworkManager {
    private static volatile NetworkManager sInstance;

    public static NetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) sInstance = new NetworkManager();
            }
        }
        return sInstance;
    }

    public boolean isNetworkAvailable() {
        Context context = WebViewSdk.getInstance().context;
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
