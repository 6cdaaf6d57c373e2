/*
 * Client for a remote box service in another process: call binds if needed, waits up to two
 * seconds for the connection state to reach 2, then runs queryInfo on the service and returns its
 * string. Each failure after the main-thread check returns null and calls reportFailure with
 * sLastError, which names the command and any reason added along the way. mConnected is the shared
 * state that bindService sets and call polls.
 */
package app.wallpaper4;

import app.format.TextHelper;
import app.log.ServiceConnectionAdapter;
import app.wallpaper.box.BoxServiceProxy;
import app.wallpaper.box.IBoxService;
import app.wallpaper.box.ServiceListener;
import ffpm.FFPMHelper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * ComAidlServiceClient, 调com进程
 */
public final class ComAidlServiceClient {

    public Context mContext = null;
    public IBoxService mService = null;

    // 0 never connected, 1: connecting, 2: connected
    public int mConnected = 0;
    public ServiceListener mListener = null;

    public ServiceConnectionAdapter mConn;

    /**
     * Shared across instances; call resets it to "call <cmd>" and later steps append reasons, so
     * it describes the most recent call.
     */
    public static String sLastError = "";

    /**
     * 上报com进程连接失败
     */
    public static void reportFailure(int connectState, String statName, String errorStr) {
        try {
            if (TextUtils.equals(statName, "getPreinstallRes")) {
                ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                // Both the foreground constant and getPackageImportance are reached through
                // reflection; any failure there lands in the outer catch and skips the report.
                int importanceForeground = ReflectionUnit.getStaticField(ActivityManager.RunningAppProcessInfo.class.getName(), "IMPORTANCE_FOREGROUND");
                int packageImportance = (int) ActivityManager.class.getMethod("getPackageImportance", String.class).invoke(am, ThemeApp.getInstance().getPackageName());
                if (packageImportance == importanceForeground) {
                    //主题在前台时才上报
                    if (!ThemeUtils.getZenleRiaStatus("10003_59", "ComAIDLServiceClient", 0)) {
                        try {
                            ArrayList<String> value = new ArrayList<>();
                            value.add("reason=" + errorStr);
                            value.add("state=" + connectState);
                            FFPMHelper.getInstance().reportFFPMData("10003_59", 3, 1, value);
                        } catch (Exception e) {
                            ThemeLog.error("ComAIDLServiceClient", "reportWallpaperPreviewConnectionErr : ", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder().append("reportConnectionFail: "), "ComAIDLServiceClient");
        }
    }

    /**
     * Synchronized so one call at a time binds and waits; the main thread is refused so the
     * polling sleep never blocks the UI.
     */
    public synchronized String call(String cmd, String param) {
        ThemeLog.debug("ComAIDLServiceClient", "call:".concat(cmd));
        String ret = null;
        sLastError = "call ".concat(cmd);

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ThemeLog.error("ComAIDLServiceClient", "call: " + cmd + " failed, main thread");
            return null;
        }
        // The deadline is 2000 ms ahead on the elapsed-since-boot clock; polling every 200 ms
        // gives about ten checks before giving up.
        long endTime = 2000 + SystemClock.elapsedRealtime();
        //判断连接ComAIDLService服务
        if (!bindService()) {
            ThemeLog.error("ComAIDLServiceClient", "call: " + cmd + " failed, error connected");
            reportFailure(this.mConnected, cmd, sLastError);
            return null;
        }
        while (endTime > SystemClock.elapsedRealtime() && mConnected != 2) {
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        }
        if (mConnected != 2) {
            ThemeLog.error("ComAIDLServiceClient", "call:" + cmd + " failed, connected time out");
            sLastError += " connected time out";
            reportFailure(this.mConnected, cmd, sLastError);
            return null;
        }
        try {
            // On a RemoteException ret stays null, so that failure also returns null.
            ret = ((BoxServiceProxy) mService).queryInfo(cmd, param);
            ThemeLog.debug("ComAIDLServiceClient", "call: ret = " + ret);
        } catch (RemoteException e) {
            ThemeLog.error("ComAIDLServiceClient", "call: error-3", e);
            sLastError += "call " + cmd + " catch RemoteException:" + e.getMessage();
            reportFailure(this.mConnected, cmd, sLastError);
            ThemeLog.error("ComAIDLServiceClient", "call: " + cmd + " failed");
        }
        return ret;
    }

    public boolean bindService() {
        boolean ret;
        // A connected client skips rebinding and reports success at once.
        if (mConnected == 2) {
            ret = true;
        } else {
            // State 1 is set before binding, so a refused or pending bind leaves it at 1; only an
            // exception resets it to 0.
            mConnected = 1;
            Intent intent = new Intent();
            //显示调用
            ComponentName component = new ComponentName("com.vivo.livewallpaper.box", "com.vivo.livewallpaper.box.protocolimp.com.ComAIDLService");
            intent.setComponent(component);
            try {
                ret = mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                ThemeLog.error("ComAIDLServiceClient", "bindService:" + e.getMessage());
                sLastError += "bindService exception:" + e.getMessage();
                mConnected = 0;
                ret = false;
            }
        }
        return ret;
    }
}
