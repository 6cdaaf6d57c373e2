package com.vivo.ad.overseas;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stands in for com.vivo.ad.overseas.AdUtils2 of the vendor SDK, which the build lacks: network
// state through ConnectivityManager (net type 0 offline, 1 wifi, 2 mobile), dp to pixels, ids,
// hex strings, and running tasks on a background pool or the main thread.
public class AdUtils2 {
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE = 2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private static NetworkInfo activeNetwork(Object context) {
        if (!(context instanceof Context)) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ((Context) context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static int getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NET_TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_TYPE_WIFI : NET_TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Object context) { return getNetType((Context) (context instanceof Context ? context : null)) == NET_TYPE_WIFI; }

    public static boolean isWifi(Context context) { return isWifiConnected(context); }

    public static boolean isMobileConnected(Object context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static int dipToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void execute(Runnable task) { POOL.execute(task); }

    public static void runAsync(Runnable task, long delayMs) {
        if (delayMs <= 0) {
            POOL.execute(task);
        } else {
            MAIN.postDelayed(() -> POOL.execute(task), delayMs);
        }
    }

    public static void postToMain(Runnable task) { MAIN.post(task); }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void post(Runnable task) { MAIN.post(task); }

    public static String newId(String prefix) {
        return (prefix == null ? "" : prefix + "_") + UUID.randomUUID().toString().replace("-", "");
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
