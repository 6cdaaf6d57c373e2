/*
 * Listens for network changes and, when a change arrives while client is non-null and client.O is
 * true, fires an asynchronous HTTP request whose JSON reply fills the static clientIp, location
 * and isp fields, or clears them on failure. getWifiId gives a key for the current network and
 * caches it in wifiId. onNetworkChanged and onNetworkLost reset that cache, so the next getWifiId
 * call recomputes it. The shared instance is created lazily through SingletonHolder.
 */
package network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONObject;

import app.settings.scroll.CommonUtils;
import com.vivo.network.okhttp3.Call;
import com.vivo.network.okhttp3.Callback;
import com.vivo.network.okhttp3.OkHttpClient;
import com.vivo.network.okhttp3.RealCall;
import com.vivo.network.okhttp3.Request;
import com.vivo.network.okhttp3.Response;

public class NetworkLocationInfo implements NetworkStateListener2 {
    public boolean initialized = false;
    /**
     * Type code as delivered by NetworkMonitor, where 2 is Wi-Fi; -1 until the first
     * onNetworkChanged.
     */
    public int networkType = -1;
    /**
     * Static, so shared by every instance; requestLocation's callback sets all three or clears
     * them to empty on failure.
     */
    public static String clientIp = "";
    public static String location = "";
    public static String isp = "";
    /**
     * Cached getWifiId result on Wi-Fi; -1 means it has not been computed for the current network.
     */
    public int wifiId = -1;
    /**
     * Here it is only checked for presence and its O flag, which gate both location requests and
     * Wi-Fi hashing.
     */
    public OkHttpClient client;
    public Context context;

    /**
     * Holder idiom: INSTANCE is built the first time SingletonHolder is touched, and the JVM
     * initialises that class only once.
     */
    public static class SingletonHolder {
        public static final NetworkLocationInfo INSTANCE = new NetworkLocationInfo();
    }

    @Override
    public void onNetworkChanged(int type) {
        // Clearing wifiId makes the next getWifiId recompute the SSID hash for the new network.
        this.networkType = type;
        this.wifiId = -1;
        // Without client or with client.O false, no lookup runs and the static fields keep their
        // old values.
        if (this.client != null && this.client.O) {
            requestLocation();
        }
    }

    @Override
    public void onNetworkLost() {
        // networkType keeps its previous value; only the cached Wi-Fi id is dropped.
        this.wifiId = -1;
    }

    // On Wi-Fi the network is identified by the hash of its SSID, otherwise by its type.
    public int getWifiId() {
        String wifiName;
        // Hashing needs type 2, a client with O true and a context; any other case skips to
        // returning networkType.
        if (this.networkType == 2 && this.client != null && this.client.O && this.context != null) {
            if (this.wifiId == -1) {

                String ssid = "";
                // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission the
                // SSID is never read.
                boolean hasWifiPermission = this.context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", this.context.getPackageName()) == 0;
                if (hasWifiPermission) {
                    WifiManager wifiManager = (WifiManager) this.context.getSystemService("wifi");
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = null;
                        try {
                            wifiInfo = wifiManager.getConnectionInfo();
                        } catch (Exception e) {
                            // Retries getConnectionInfo once; if that throws too, wifiInfo stays
                            // null.
                            try {
                                wifiInfo = wifiManager.getConnectionInfo();
                            } catch (Exception e2) {
                                // falls back to "unknown-wifi" below
                            }
                        }
                        if (wifiInfo != null) {
                            ssid = wifiInfo.getSSID().trim();
                            if (TextUtils.isEmpty(ssid)) {
                                wifiName = ssid;
                            } else {
                                // 34 is the double-quote character, e.g. a 6-character SSID of
                                // Home wrapped in quotes has them at index 0 and 5, so
                                // substring(1, 5) yields Home.
                                int indexOf = ssid.indexOf(34);
                                int lastIndexOf = ssid.lastIndexOf(34);
                                // The name is kept as is unless it is quoted at both ends and at
                                // least 3 long, so a lone quote or a bare pair of quotes is not
                                // stripped.
                                if (indexOf != 0 || lastIndexOf != ssid.length() - 1 || ssid.length() < 3) {
                                    wifiName = ssid;
                                } else {
                                    wifiName = ssid.substring(1, ssid.length() - 1);
                                }
                            }
                            // Returns here so the unknown-wifi fallback below is skipped.
                            this.wifiId = wifiName.hashCode();
                            return this.wifiId;
                        }
                    }
                }
                // Reached without the permission, with no WifiManager, or when both lookups
                // failed; all such Wi-Fi networks share one id.
                wifiName = "unknown-wifi";
                this.wifiId = wifiName.hashCode();
            }
            return this.wifiId;
        }
        // For non-Wi-Fi types, or when the gate fails, the type code itself is the id, which is -1
        // before any network change.
        return this.networkType;
    }

    /**
     * Uses a fresh OkHttpClient, not this.client, and bypasses the cache.
     */
    public void requestLocation() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://browserconf.example/kernel/location.do?coreVersionCode=23200&hostAppID=0&countrycode=N");
        requestBuilder.noCache();
        Request request = requestBuilder.build();
        RealCall call = RealCall.newRealCall(new OkHttpClient(), request, false);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call httpRequest, IOException e) {
                // A failed request wipes all three fields rather than keeping earlier values.
                NetworkLocationInfo.clientIp = "";
                NetworkLocationInfo.location = "";
                NetworkLocationInfo.isp = "";
            }

            @Override
            public void onResponse(Call httpRequest, Response httpResponse) throws IOException {
                if (httpResponse != null) {
                    // Any exception while reading the body or parsing the JSON is swallowed,
                    // leaving the fields as they were.
                    try {
                        if (httpResponse.body != null) {
                            JSONObject responseJson = new JSONObject(httpResponse.body.string());
                            // Fields change only when retcode is 0 and a data object is present;
                            // otherwise the previous values stay.
                            int retcode = CommonUtils.getInt2("retcode", responseJson);
                            if (retcode == 0) {
                                JSONObject data = CommonUtils.getJsonObject("data", responseJson);
                                if (data != null) {
                                    NetworkLocationInfo.clientIp = CommonUtils.getString("clientIP", data);
                                    NetworkLocationInfo.location = CommonUtils.getString("location", data);
                                    NetworkLocationInfo.isp = CommonUtils.getString("isp", data);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        ((RealCall) call).enqueue(callback);
    }
}
