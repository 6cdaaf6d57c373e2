package com.vivo.upgradelibrary;

import android.os.Handler;
import android.os.Looper;

import com.evmerel.theme.ThemeApp;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

// Stands in for com.vivo.upgradelibrary.UpgrageModleHelper of the vendor SDK, which the build lacks.
// A query fetches nothing: it answers its listener on the main thread that the app is up to date.
public class UpgrageModleHelper {
    private static volatile UpgrageModleHelper sInstance;

    public static UpgrageModleHelper getInstance() {
        if (sInstance == null) {
            synchronized (UpgrageModleHelper.class) {
                if (sInstance == null) sInstance = new UpgrageModleHelper();
            }
        }
        return sInstance;
    }
    public void doDownloadProgress(AppUpdateInfo p0) {}
    public Object doQueryProgress(Object p0, final Object p1, OnExitApplicationCallback p2) {
        if (p1 instanceof OnUpgradeQueryListener) {
            final AppUpdateInfo upToDate = new AppUpdateInfo();
            upToDate.stat = 200;
            new Handler(Looper.getMainLooper()).post(() -> ((OnUpgradeQueryListener) p1).onUpgradeQueryResult(upToDate));
        }
        return null;
    }
    private final UpgradeModleBuilder.Builder builder = new UpgradeModleBuilder.Builder();

    public UpgradeModleBuilder.Builder getBuilder() { return builder; }
    public Object initialize(ThemeApp p0, Object p1) { return null; }
}
