// Stands in for the web view SDK's NavigationBarHelper: whether the navigation bar shows and how
// high it is, and callbacks told when the system's navigation mode changes.
package com.vivo.webviewsdk.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.torviria.core.utils.VNavigationBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationBarHelper {
    public interface NavigationBarCallback {
        void onNavBarSwitchChange();
    }

    private static NavigationBarHelper instance;

    private final Context context;
    private final List<NavigationBarCallback> callbacks = new ArrayList<>();
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            for (NavigationBarCallback callback : new ArrayList<>(callbacks)) {
                callback.onNavBarSwitchChange();
            }
        }
    };

    private NavigationBarHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NavigationBarHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NavigationBarHelper(context);
        }
        return instance;
    }

    public synchronized void register(NavigationBarCallback callback) {
        if (callbacks.isEmpty()) {
            context.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor("navigation_mode"), false, observer);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(NavigationBarCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public boolean isNavigationBarShown() {
        return VNavigationBarUtils.getGestureMode(context) != 2;
    }

    public int getNavigationBarHeight() {
        return VNavigationBarUtils.getNavigationBarHeight(context);
    }
}
