/*
 * Keeps two process-wide package lists filled from a server reply, and turns them into summary
 * strings using the local PackageManager. fetchAppPackageInfo posts URL-encoded device info to a
 * getAppPackageInfo endpoint and parses the reply with parseAppList. It adds each entry's package
 * to appPackages when independentApp is 1 and to specialPackages when specialTag is 1.
 * getAppInfoSummary and getMetaInfo only read those lists, so until a fetch has added packages
 * both return an empty string.
 */
package com.vivo.tipshelper.util;

import app.format.TextHelper;
import app.util.display.ThemeUiUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.tipshelper.data.bean.DataEntry;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppInfoUtils {
    /**
     * Packages whose server entry had independentApp == 1, with no duplicates. Once it is
     * non-empty, fetchAppPackageInfo returns at once. Copy-on-write lists let readers iterate a
     * snapshot while a fetch appends.
     */
    public static final CopyOnWriteArrayList<String> appPackages = new CopyOnWriteArrayList<>();
    /**
     * Packages whose server entry had specialTag == 1, read by getMetaInfo; duplicates are skipped
     * the same way.
     */
    public static final CopyOnWriteArrayList<String> specialPackages = new CopyOnWriteArrayList<>();

    static {
        new CopyOnWriteArrayList<>();
    }

    /**
     * Builds "pkg,code" pairs joined by ';' from each special package's manifest meta-data, e.g.
     * packages a and b with codes 3 and 0 give "a,3;b,0".
     */
    public static String getMetaInfo(Context context) {
        StringBuilder metaInfo = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : specialPackages) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled; any
                // exception in this block, such as a package not installed, is logged and that
                // package is left out.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                if (applicationInfo != null) {
                    int versionCodeSDK = applicationInfo.metaData.getInt("versionCodeForTips", 0);
                    // The separator goes before every entry but the first, so there is no leading
                    // or trailing ';'.
                    if (TextUtils.isEmpty(metaInfo.toString())) {
                        metaInfo.append(applicationInfo.packageName);
                    } else {
                        metaInfo.append(";").append(applicationInfo.packageName);
                    }
                    metaInfo.append(",").append(versionCodeSDK);
                }
            } catch (Exception e) {
                SLog.v("AppInfoUtils", "e = " + e.getMessage());
            }
        }
        SLog.d("AppInfoUtils", "metainfo = " + metaInfo.toString());
        return metaInfo.toString();
    }

    /**
     * Returns null for empty input, for a "stat" other than "200" (a missing stat reads as ""), or
     * for malformed JSON or a missing "data" array. Otherwise it returns one DataEntry per array
     * element, possibly an empty list.
     */
    public static ArrayList<DataEntry> parseAppList(String resposeData) {
        if (TextUtils.isEmpty(resposeData)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(resposeData);
            if (!TextUtils.equals("200", json.optString("stat"))) {
                return null;
            }
            JSONArray jsonArray = json.getJSONArray("data");
            ArrayList<DataEntry> list = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                DataEntry entry = new DataEntry();
                // optInt and optString give 0 and "" for missing fields, so an entry without
                // independentApp or specialTag counts as 0 and is ignored by fetchAppPackageInfo.
                entry.setId(jsonObj.optInt("id"));
                entry.setAppName(jsonObj.optString("appName"));
                entry.setAppPackage(jsonObj.optString("appPackage"));
                entry.setIndependentApp(jsonObj.optInt("independentApp"));
                entry.setSpecialTag(jsonObj.optInt("specialTag"));
                list.add(entry);
            }
            return list;
        } catch (JSONException e) {
            SLog.e("AppInfoUtils", e);
        }
        return null;
    }

    /**
     * Blocking network call on the calling thread. When the request, status or parsing fails, or
     * no entry qualifies, appPackages stays empty and a later call tries again.
     */
    public static void fetchAppPackageInfo() {
        String host;
        if (appPackages.size() > 0) {
            SLog.v("AppInfoUtils", "apppackage not null");
            return;
        } else if (TipsUtils.isOverseas()) {
            host = ConfigStore.instance().getString("VivoTips_DataAPIEX_key", "com.vivo.Tips");
            if (!host.startsWith("https://")) {
                host = "https://" + host;
            }
        } else {
            host = TipsJumpHelper.getBaseUrl();
        }
        String url = TextHelper.concatStrings(host, "/v5/tips/getAppPackageInfo");
        SLog.i("AppInfoUtils", "host = " + url);
        HashMap<String, String> deviceInfo = ThemeUiUtils.buildDeviceInfo();
        String response = "";
        OutputStream out = null;
        try {
            SLog.i("AppInfoUtils", "origin_url = " + deviceInfo);
            StringBuffer sb = new StringBuffer();
            // Form-encodes each pair as key=value&, e.g. {a=1, b=x y} gives a=1&b=x+y, in HashMap
            // order.
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                key = URLEncoder.encode(key, "utf-8");
                value = URLEncoder.encode(value, "utf-8");
                sb.append(key).append("=").append(value).append("&");
            }
            // Drops the trailing '&'; this assumes at least one pair was appended.
            sb.deleteCharAt(sb.length() - 1);
            SLog.i("AppInfoUtils", "url = " + sb.toString());
            byte[] mydata = sb.toString().getBytes();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(mydata.length));
            out = connection.getOutputStream();
            out.write(mydata);
            SLog.i("AppInfoUtils", "code = " + connection.getResponseCode());
            // Only a 200 reply is read; any other status leaves both lists as they were.
            if (connection.getResponseCode() == 200) {
                InputStream input = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                if (input != null) {
                    try {
                        // Copies the stream in 1024-byte chunks until read returns -1, then
                        // decodes the whole buffer as UTF-8, so multi-byte characters split across
                        // chunks stay intact.
                        while (true) {
                            int len = input.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            bos.write(buffer, 0, len);
                        }
                        response = new String(bos.toByteArray(), "utf-8");
                    } finally {
                        bos.close();
                        input.close();
                    }
                }
                SLog.i("AppInfoUtils", "response = " + response);
                ArrayList<DataEntry> appPackageInfoList = parseAppList(response);
                // Packages are added only if not already present, so repeated server entries make
                // no duplicates; one package can be in both lists.
                if (appPackageInfoList != null && appPackageInfoList.size() > 0) {
                    for (int i = 0; i < appPackageInfoList.size(); i++) {
                        String pkgName = ((DataEntry) appPackageInfoList.get(i)).getAppPackage();
                        if (((DataEntry) appPackageInfoList.get(i)).getIndependentApp() == 1 && !appPackages.contains(pkgName)) {
                            appPackages.add(pkgName);
                        }
                        if (((DataEntry) appPackageInfoList.get(i)).getSpecialTag() == 1 && !specialPackages.contains(pkgName)) {
                            specialPackages.add(pkgName);
                        }
                    }
                }
            }
            // The output stream is closed on every exit path: here after normal completion, and
            // below after an IOException, which is logged and swallowed, or after any other
            // throwable, which is rethrown.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            SLog.e("AppInfoUtils", e2);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Builds "pkg,versionCode,versionName" triples joined by ';' for each package in appPackages,
     * e.g. "a,12,1.2;b,5,2.0"; packages not installed are logged and skipped.
     */
    public static String getAppInfoSummary(Context context) {
        StringBuilder sbInfo = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : appPackages) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 256);
                if (TextUtils.isEmpty(sbInfo.toString())) {
                    sbInfo.append(packageInfo.packageName).append(",").append(packageInfo.versionCode).append(",").append(packageInfo.versionName);
                } else {
                    sbInfo.append(";").append(packageInfo.packageName).append(",").append(packageInfo.versionCode).append(",").append(packageInfo.versionName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                SLog.e("AppInfoUtils", "e = " + e.getMessage());
            }
        }
        SLog.v("AppInfoUtils", "appinfo = " + sbInfo.toString());
        return sbInfo.toString();
    }
}
