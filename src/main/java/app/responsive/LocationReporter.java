/*
 * Tracks a location-related state for one app and reports the app package to a remote service. In
 * state 2 it answers a hash of the string from ResponsiveUtils.getWifiSsid. Otherwise it answers
 * the state itself. Connectivity and state callbacks call resetCache, which clears both
 * NetworkCache maps and drops the cached hash. It also re-arms the static needsRefresh flag, so
 * the next requestLocation sends again. The response goes to a CallbackAdapter that holds this
 * reporter. The static province, city and country codes are shared by all instances.
 */
package app.responsive;

import android.content.Context;

import app.network2.CallbackAdapter;
import app.network3.NetworkConfigBase;
import app.thread2.OkHttpConfigUtils;

import cache.NetworkCache;

import com.vivo.network.okhttp3.e0_2;
import com.vivo.network.okhttp3.f0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.j0_2;
import com.vivo.network.okhttp3.k0_2;
import com.vivo.network.okhttp3.l_2;
import com.vivo.network.okhttp3.l0_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationReporter implements LocationStateListener {

    public Context context;

    public NetworkConfigBase appInfo;
    public String appPackage;
    public boolean enabled;
    /**
     * -1 means not yet computed; getLocationHash fills it lazily and resetCache sets it back to
     * -1.
     */
    public int cachedLocationHash;
    public int state;

    /**
     * Static, so one send through any instance blocks sends from all others until some resetCache
     * sets it again.
     */
    public static boolean needsRefresh;
    public static String cachedProvinceCode = "";
    public static String cachedCityCode = "";
    public static String cachedCountryCode = "";
    /** The HTTP client of the location requests, shared and made on first use. */
    public static g0_2 sharedClient;

    @Override
    public final void onConnectivityChanged() {
        resetCache();
    }

    /**
     * The state is stored before the reset, so the next getLocationHash already sees the new
     * value.
     */
    @Override
    public final void onStateChanged(int state) {
        this.state = state;
        resetCache();
    }

    /**
     * Returns the cached hash only when state is 2, appInfo is non-null and enabled, and context
     * is set. In every other case it returns the state, e.g. -1 for the default config.
     * Synchronized so the lazy fill runs under this instance's lock.
     */
    public final synchronized int getLocationHash() {
        int state = this.state;
        if (state == 2) {
            NetworkConfigBase cfg = this.appInfo;
            if (cfg != null && cfg.enabled && this.context != null) {
                if (cachedLocationHash == -1) {
                    cachedLocationHash = ResponsiveUtils.getWifiSsid(this.context).hashCode();
                }
                return cachedLocationHash;
            }
        }
        return state;
    }

    /**
     * Does nothing unless appInfo is enabled, appPackage is non-null and needsRefresh is set. The
     * flag is cleared before anything is sent, so repeated calls send once per reset.
     */
    public final void requestLocation() {
        NetworkConfigBase cfg = this.appInfo;
        if (cfg != null && cfg.enabled && this.appPackage != null) {
            if (!needsRefresh) {
                return;
            }
            needsRefresh = false;
            JSONObject obj = new JSONObject();
            // A failed put is only printed; the body is then sent with whichever fields were
            // already added.
            try {
                obj.put("source", 1);
                obj.put("strAppPackage", this.appPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            l_2 body = l_2.e(e0_2.b("application/json; charset=utf-8"), obj.toString());
            g0_2 client;
            // Shared client, created lazily on first use.
            synchronized (LocationReporter.class) {
                if (sharedClient == null) {
                    f0_2 builder = new f0_2();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Two timeouts on the builder are each set to 8 seconds through checkDuration
                    // before the client is built from it.
                    builder.U = OkHttpConfigUtils.checkDuration("timeout", 8L, unit);
                    builder.V = OkHttpConfigUtils.checkDuration("timeout", 8L, unit);
                    sharedClient = new g0_2(builder);
                }
                client = sharedClient;
            }

            k0_2 requestBuilder = new k0_2();
            requestBuilder.e("https://service.example/location.do");
            requestBuilder.c("POST", body);
            l0_2 request = requestBuilder.a();

            // Builds a call from the shared client and this POST request and passes it a
            // CallbackAdapter holding this reporter, which receives the outcome.
            j0_2.e(client, request, false).b(new CallbackAdapter(this));
        }
    }

    /**
     * Runs on every connectivity or state change. Either cache map may be null and is then
     * skipped.
     */
    public final void resetCache() {

        ConcurrentHashMap cache = NetworkCache.primaryCache;
        if (cache != null) {
            cache.clear();
        }
        ConcurrentHashMap cache2 = NetworkCache.secondaryCache;
        if (cache2 != null) {
            cache2.clear();
        }

        this.cachedLocationHash = -1;
        needsRefresh = true;
        cachedProvinceCode = "";
        cachedCityCode = "";
        cachedCountryCode = "";
    }
}
