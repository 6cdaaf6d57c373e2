/*
 * Builds telemetry event parameter maps and sends them to a report endpoint on a background task.
 * Each of the three public report methods fills a map through putParams, which URL-encodes values
 * and drops empty ones, then hands it to reportEvent. reportEvent creates the HTTP connection on
 * the caller's thread, but adds device identifiers and performs the request inside an
 * AsyncThreadTask, so callers return before the report is sent. The shared instance is obtained
 * through getInstance.
 */
package com.vivo.vcard.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.SystemUtils;
import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.pojo.ProxyData;
import com.vivo.vcard.utils.AsyncThreadTask;
import com.vivo.vcard.utils.SafeRunnable;

import java.net.URLEncoder;
import java.util.HashMap;

public class ReportManager {
    private static final String TAG = "ReportManager";
    private static ReportManager mInstance;

    private ReportManager() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ReportManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportManager.class) {
                if (mInstance == null) {
                    mInstance = new ReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Skips null maps and empty keys or values, so absent fields are omitted rather than sent
     * blank; a value that throws while encoding is likewise left out silently.
     */
    private void putParams(HashMap<String, String> params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            params.put(key, URLEncoder.encode(value));
        } catch (Exception e) {
        }
    }

    public void reportEvent(final String url, final HashMap<String, String> params, boolean appendGreneral) {
        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(appendGreneral);

        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Identifier values added here bypass putParams, so they are stored unencoded and
                // may be empty strings.
                if (params != null) {
                    // From API level 29 the IMEI is sent empty and the VAID is added instead,
                    // falling back to an empty string; older levels send the IMEI only.
                    if (Build.VERSION.SDK_INT >= 29) {
                        params.put("imei", "");
                        params.put("vaid", TextUtils.isEmpty(SystemUtils.getVAID()) ? "" : SystemUtils.getVAID());
                    } else {
                        params.put("imei", SystemUtils.getImei(BaseLib.getContext()));
                    }
                }
                httpConnect.connect(url, null, params, 4, null, null);
            }
        });
    }

    public void reportProxyFailedEvent(ProxyData data, int result) {
        if (data == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // Numeric fields become non-empty strings through String.valueOf, so they are always
        // present; domain, open ID and phone ID are omitted when empty.
        putParams(params, "proxyagent", String.valueOf(data.mOperator));
        putParams(params, "reason", String.valueOf(result));
        putParams(params, "apppkg", BaseLib.getContext().getPackageName());
        putParams(params, "proxydomain", data.mDomain);
        putParams(params, "proxyport", String.valueOf(data.mPort));
        putParams(params, "proxyopenid", data.mOpenID);
        putParams(params, "proxyphoneId", data.mPhoneId);
        reportEvent("https://reports.example/h5/click", params, false);
    }

    public void reportSimIdFailedEvent(int result) {
        String pkg = BaseLib.getContext().getPackageName();
        HashMap<String, String> params = new HashMap<String, String>();
        putParams(params, "act_origin", "00002");
        putParams(params, "operator", String.valueOf(result));
        putParams(params, "model", SystemUtils.getProductName());
        putParams(params, "apppkg", pkg);
        // If the app's own package info cannot be found, appver is left out and the report is
        // still sent.
        try {
            PackageManager pm = BaseLib.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(BaseLib.getContext().getPackageName(), 0);
            int ver = info.versionCode;
            putParams(params, "appver", String.valueOf(ver));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        putParams(params, "sdkver", String.valueOf(1330));
        putParams(params, "sysver", String.valueOf(Build.VERSION.SDK_INT));
        LogUtil.i(TAG, "report sim id failed event: ");
        reportEvent("https://reports.example/h5/click", params, false);
    }

    /**
     * Posts to the same endpoint as the sim id report, but with a different act_origin value and
     * the card id under packageid.
     */
    public void reportVcardState(int state, String cardId) {
        HashMap<String, String> params = new HashMap<String, String>();
        putParams(params, "act_origin", "00001");
        putParams(params, "operator", String.valueOf(state));
        putParams(params, "packageid", cardId);
        putParams(params, "apppkg", BaseLib.getContext().getPackageName());
        putParams(params, "model", SystemUtils.getProductName());
        reportEvent("https://reports.example/h5/click", params, false);
    }
}
