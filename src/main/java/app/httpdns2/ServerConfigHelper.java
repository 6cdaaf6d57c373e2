/*
 * Fetches three server-side configuration sections, applies each to a shared DnsConfig and
 * persists the values, and builds the HTTP plumbing used for this. requestConfig puts the stored
 * per-section versions and common device parameters into a JSON body. sendServerRequest then posts
 * that body asynchronously through a lazily created OkHttpClient and hands the response to a
 * callback object. applyServerConfig splits a combined response into its three sections and passes
 * each to its own apply method. Each apply method checks retcode and dataVersion, copies fields
 * from the first data element into the config, pushes the config to a runtime manager, and writes
 * the values and the new version to preferences. The static userId, handler and httpClient are
 * shared by all callers, and the apply methods are synchronized on the class so section updates do
 * not interleave.
 */
package app.httpdns2;

import app.format.TextHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.network.okhttp3.e0_2;
import com.vivo.network.okhttp3.l_2;

import com.vivo.network.okhttp3.OkHttpClient;
import com.vivo.network.okhttp3.RealCall;
import com.vivo.network.okhttp3.Request;
import com.vivo.nsr.core.NsrManager;

import app.dns.DnsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.dns.DnsConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recordstore.ConnectionRecordStore;

import app.log.AppUtils;




import app.network4.DatabaseCleaner;
import app.network4.ConnectionDefaults;

import network.connection.ConnectionCacheState;

import app.render6.TrackerReporter;

import hostcache.HostCacheHolder;

import app.sqlite.SQLiteManager;

import app.domain2.BackupDomainManager;

import net.dalrelor.DalreLorStrategyManager;

import app.helper.CommonUtils2;

import app.display.util.MiscUtils;

import platform.SupportUtils;

import app.config6.PlatformWrapper;

public abstract class ServerConfigHelper {
    /**
     * Sent as the uid parameter. It is refreshed from preferences at the start of requestConfig,
     * so buildCommonParams sends an empty uid if it is called before that.
     */
    public static String userId = "";
    /**
     * Created on first use in requestConfig on the main looper, then reused for later delayed
     * posts.
     */
    public static Handler handler = null;
    /**
     * Created on the first sendServerRequest and reused for every later request.
     */
    public static OkHttpClient httpClient;

    /**
     * Turns any value into a UTF-8 form-encoded string; for example, 29 becomes "29" and "a b"
     * becomes "a+b". Null yields an empty string, and if encoding throws, the raw string is
     * returned unencoded.
     */
    public static String urlEncode(Object object) {
        if (object == null) {
            return "";
        }
        String str = String.valueOf(object);
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            unused.printStackTrace();
            return str;
        }
    }

    public static final boolean isEqual(int first, int second) {
        return first == second;
    }

    /**
     * Collects device, platform and app identifiers as URL-encoded strings keyed by request
     * parameter names, and requestConfig copies every entry into its JSON body. Because encoding
     * happens here, the body carries encoded text rather than raw values.
     */
    public static HashMap buildCommonParams(Context ctx) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nAndroidSdkInt", urlEncode(Build.VERSION.SDK_INT));
        params.put("strCountryCode", urlEncode(SupportUtils.getRegionCode()));
        params.put("strVivoVersion", urlEncode(SupportUtils.getProductVersion()));
        String deviceModel;
        // The resolved model is cached in SupportUtils.cachedProperty, so the property lookups run
        // only until a non-empty value is found.
        if (!TextUtils.isEmpty(SupportUtils.cachedProperty)) {
            deviceModel = SupportUtils.cachedProperty;
        } else {
            // Prefer the vivo network model, then the product model, then Build.MODEL
            if (TextUtils.isEmpty(SupportUtils.cachedProperty = PlatformWrapper.getSystemProperty("ro.vivo.product.net.model", ""))
                    && TextUtils.isEmpty(SupportUtils.cachedProperty = PlatformWrapper.getSystemProperty("ro.product.model", ""))) {
                SupportUtils.cachedProperty = Build.MODEL;
            }
            // An empty Build.MODEL still leaves the cache empty, so "unknown" is stored. This
            // makes later calls take the cached branch and skip the property lookups.
            if (TextUtils.isEmpty(SupportUtils.cachedProperty)) {
                SupportUtils.cachedProperty = "unknown";
            }
            deviceModel = SupportUtils.cachedProperty;
        }
        params.put("strVivoModel", urlEncode(deviceModel));
        params.put("strMarketName", urlEncode(SupportUtils.getDeviceName()));
        // A fixed SDK version number sent with every request, encoded like the other values.
        params.put("nNetworkSdkVersion", urlEncode("40345"));
        params.put("uid", urlEncode(userId));
        // App fields are added only when a context is given; with a null context the map holds
        // just the device and SDK entries.
        if (ctx != null) {
            int appVersionCode = SupportUtils.getVersionCode(ctx);
            params.put("strAppPackage", urlEncode(ctx.getPackageName()));
            params.put("nAppVersion", urlEncode(appVersionCode));
            params.put("strCountryCode", urlEncode(SupportUtils.getRegionCode()));
        }
        return params;
    }


    /**
     * Preference key under which a section's last applied dataVersion is kept. requestConfig reads
     * it and each apply method writes it.
     */
    public static String versionKey(String dataId) {
        return TextHelper.concatStrings(dataId, "_version");
    }


    /**
     * A null stack falls back to a plain HurlStack.
     */
    public static RequestQueue newRequestQueue(Context context, BaseHttpStack dnsHurlStack) {
        BasicNetwork httpStack2;
        if (dnsHurlStack == null) {
            httpStack2 = new BasicNetwork(new HurlStack());
        } else {
            httpStack2 = new BasicNetwork(dnsHurlStack);
        }
        // Uses the application context's cache directory, so the disk cache location is the same
        // whichever context is passed in.
        Context applicationContext = context.getApplicationContext();
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new java.io.File(applicationContext.getCacheDir(), "volley")), httpStack2);
        // Started here, so requests the caller adds begin dispatching at once.
        requestQueue.start();
        return requestQueue;
    }

    /**
     * Applies the three sections of a combined response in a fixed order. All three section
     * objects must be present: if any getJSONObject throws, the exception is caught and none of
     * them is applied, even those that were present.
     */
    public static synchronized void applyServerConfig(DnsConfig prefs, JSONObject json) {
        try {
            JSONObject httpDns = json.getJSONObject("BC1010");
            JSONObject quickApp = json.getJSONObject("BC1012");
            JSONObject routing = json.getJSONObject("BC1013");
            applyHttpDnsConfig(prefs, httpDns);
            applyQuickAppConfig(prefs, quickApp);
            applyRoutingConfig(prefs, routing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when retcode is 0 and both the data array and dataVersion exist; otherwise config,
     * preferences and the stored version stay unchanged, so the next request resends the old
     * version. An empty data array still stores the new version without touching any field.
     */
    public static synchronized void applyHttpDnsConfig(DnsConfig config, JSONObject json) {
        try {
            int retCode = MiscUtils.getJsonInt("retcode", json);
            if (retCode != 0) {
                return;
            }
            JSONArray dataArray = MiscUtils.getJsonDataArray(json);
            String dataVersion = MiscUtils.getJsonString("dataVersion", json);
            if (dataVersion == null || dataArray == null) {
                return;
            }
            if (dataArray.length() > 0) {
                // Only the first element is read; any further elements are ignored.
                JSONObject data = dataArray.getJSONObject(0);
                // The get* reads from here on are mandatory. If one is missing or has the wrong
                // type, the JSONException skips the remaining assignments, the preference writes
                // and the version save, while fields already assigned stay changed in config.
                config.httpDnsProvider = data.getInt("provider");
                String accountId = data.optString("accountId");
                String secret = data.optString("secret");
                //设置httpdns的账号配置
                DnsConfigManager.getInstance().dnsAccount = accountId;
                DnsConfigManager.getInstance().secret = secret;
                // The plaintext account and secret go to the runtime manager above, while config
                // and preferences only receive AES-GCM-encrypted, Base64-encoded copies. If
                // encryption throws, the stored value stays an empty string.
                String encryptAccountId = "";
                try {
                    encryptAccountId = Base64.encodeToString(AppUtils.encryptAesGcm("NetworkSDKHttpDnsAccountKey", accountId.getBytes()), 0);
                } catch (GeneralSecurityException ignored) {
                }

                String encryptSecret = "";
                try {
                    encryptSecret = Base64.encodeToString(AppUtils.encryptAesGcm("NetworkSDKHttpDnsSecretKey", secret.getBytes()), 0);
                } catch (GeneralSecurityException ignored) {
                }

                config.httpDnsAccount = encryptAccountId;
                config.httpDnsSecret = encryptSecret;

                // firstEnable is kept as a raw int. scheme becomes true only for 2 and
                // alternateDomainEnable only for 1; any other number means false.
                config.httpDnsEnable = data.getInt("firstEnable");
                config.httpsRequestEnable = data.getInt("scheme") == 2;
                config.alternateDomainEnable = data.getInt("alternateDomainEnable") == 1;
                config.httpDnsServerList = data.getString("httpServerIps"); //自定义ip
                config.httpsDnsServerList = data.getString("httpsServerIps"); //自定义httpdns https的ip
                config.dnsCacheTime = data.getInt("cacheTime");
                config.httpDnsBlackList = data.getString("httpDnsBlackList");
                // backDomains is stored as its JSON text and parsed again below by the backup
                // domain manager.
                config.dnsExtra = data.getJSONArray("backDomains").toString();

                // Optional fields follow, and each gets a default when absent. Most default to
                // false, 0 or an empty string, but brEnable defaults to true and retryMaxNum to
                // 20.
                if (data.has("dalreLorGuaranteedEnable")) {
                    config.dalreLorGuaranteedEnable = data.getInt("dalreLorGuaranteedEnable") == 1;
                } else {
                    config.dalreLorGuaranteedEnable = false;
                }

                if (data.has("dalreLorFirstEnable")) {
                    config.dalreLorFirstEnable = data.getInt("dalreLorFirstEnable") == 1;
                } else {
                    config.dalreLorFirstEnable = false;
                }

                if (data.has("dalreLorStrategy")) {
                    config.httpDnsIps = data.getJSONArray("dalreLorStrategy").toString();
                } else {
                    config.httpDnsIps = "";
                }

                if (data.has("ipRetryThreshold")) {
                    config.ipRetryThreshold = data.getInt("ipRetryThreshold");
                } else {
                    config.ipRetryThreshold = 0;
                }

                if (data.has("hijackIpList")) {
                    config.hijackIpList = data.getString("hijackIpList");
                } else {
                    config.hijackIpList = "";
                }

                if (data.has("popAccelerationEnable")) {
                    config.popAccelerationEnable = data.getInt("popAccelerationEnable") == 1;
                } else {
                    config.popAccelerationEnable = false;
                }

                if (data.has("popIpList")) {
                    config.popIpList = data.getString("popIpList");
                } else {
                    config.popIpList = "";
                }


                if (data.has("brEnable")) {
                    config.brEnable = data.getInt("brEnable") == 1;
                } else {
                    config.brEnable = true;
                }

                if (data.has("retryMaxNum")) {
                    config.retryMaxNum = data.getInt("retryMaxNum");
                } else {
                    config.retryMaxNum = 20;
                }

                if (data.has("retryMaxNumEnable")) {
                    config.retryMaxNumEnable = data.getInt("retryMaxNumEnable") == 1;
                } else {
                    config.retryMaxNumEnable = false;
                }

                if (data.has("cancelNotRecoverEnable")) {
                    config.cancelNotRecoverEnable = data.getInt("cancelNotRecoverEnable") == 1;
                } else {
                    config.cancelNotRecoverEnable = false;
                }

                // 更新域名作用域
                BackupDomainManager.getInstance().parseBackupDomains(config.dnsExtra);
                // Parses the dalreLorStrategy array text held in httpDnsIps, or an empty string
                // when that field was absent.
                DalreLorStrategyManager.getInstance().parseDalreLorStrategy(config.httpDnsIps);

                // Pushes the updated config to the runtime manager first, then persists each field
                // under its own preference key.
                DnsConfigManager.getInstance().applyConfig(config, false, null);
                config.prefs.putInt("key_http_dns_provider", config.httpDnsProvider);
                config.prefs.putString("key_http_dns_account", config.httpDnsAccount);
                config.prefs.putString("key_http_dns_secret", config.httpDnsSecret);
                config.prefs.putInt("key_http_dns_enable", config.httpDnsEnable);
                config.prefs.putBoolean("key_https_request_enable", config.httpsRequestEnable);
                config.prefs.putBoolean("key_alternate_domain_enable", config.alternateDomainEnable);
                config.prefs.putString("key_http_dns_server_list", config.httpDnsServerList);
                config.prefs.putString("key_https_dns_server_list", config.httpsDnsServerList);
                config.prefs.putInt("key_dns_cache_time", config.dnsCacheTime);
                config.prefs.putInt("key_http_dns_enable", config.httpDnsEnable);
                config.prefs.putString("key_http_dns_black_list", config.httpDnsBlackList);
                config.prefs.putString("key_back_domain_string", config.dnsExtra);
                config.prefs.putBoolean("key_ip_direct_guaranteed_enable", config.dalreLorGuaranteedEnable);
                config.prefs.putBoolean("key_ip_direct_first_enable", config.dalreLorFirstEnable);
                config.prefs.putString("key_ip_direct_string", config.httpDnsIps);
                config.prefs.putInt("key_ip_retry_threshold", config.ipRetryThreshold);
                config.prefs.putString("key_hijack_ip_list", config.hijackIpList);
                config.prefs.putBoolean("key_pop_acceleration_enable", config.popAccelerationEnable);
                config.prefs.putString("key_pop_ip_list", config.popIpList);
                config.prefs.putBoolean("key_br_enable", config.brEnable);
                config.prefs.putInt("key_retry_max_num", config.retryMaxNum);
                config.prefs.putBoolean("key_retry_max_num_enable", config.retryMaxNumEnable);
                config.prefs.putBoolean("key_cancel_not_recover_enable", config.cancelNotRecoverEnable);
            }
            // Reached both after a full update and after an empty data array; requestConfig sends
            // this value back on the next request.
            config.prefs.putString(versionKey("BC1010"), dataVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same gating as applyHttpDnsConfig. However, an empty data array here clears the
     * quick app lists and turns interception off in both config and preferences, rather than
     * keeping the previous values.
     */
    public static synchronized void applyQuickAppConfig(DnsConfig config, JSONObject json) {
        try {
            int retCode = MiscUtils.getJsonInt("retcode", json);
            if (retCode != 0) {
                return;
            }
            JSONArray dataArray = MiscUtils.getJsonDataArray(json);
            String dataVersion = MiscUtils.getJsonString("dataVersion", json);
            if (dataVersion == null || dataArray == null) {
                return;
            }
            if (dataArray.length() > 0) {
                JSONObject data = dataArray.getJSONObject(0);
                config.quickAppIpList = data.getString("quick_app_ip_list");
                config.quickAppDomainList = data.getString("quick_app_domain_list");
                // All three fields are required. The intercept flag must be a JSON boolean or a
                // "true"/"false" string, otherwise getBoolean throws and nothing below runs.
                config.quickAppInterceptEnable = data.getBoolean("quick_app_intercept_enable");

                HostConfig.getInstance().applyConfig(config);
                config.prefs.putString("key_quick_app_ip_list", config.quickAppIpList);
                config.prefs.putString("key_quick_app_domain_list", config.quickAppDomainList);
                config.prefs.putBoolean("key_quick_app_intercept_enable", config.quickAppInterceptEnable);
            } else {
                config.quickAppIpList = "";
                config.quickAppDomainList = "";
                config.quickAppInterceptEnable = false;

                HostConfig.getInstance().applyConfig(config);
                config.prefs.putString("key_quick_app_ip_list", "");
                config.prefs.putString("key_quick_app_domain_list", "");
                config.prefs.putBoolean("key_quick_app_intercept_enable", false);
            }

            config.prefs.putString(versionKey("BC1012"), dataVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same gating as the other sections. key_http_header_domain_white_list is required,
     * and the remaining fields fall back to 0 or false.
     */
    public static synchronized void applyRoutingConfig(DnsConfig config, JSONObject json) {
        try {
            int retCode = MiscUtils.getJsonInt("retcode", json);
            if (retCode != 0) {
                return;
            }
            JSONArray dataArray = MiscUtils.getJsonDataArray(json);
            String dataVersion = MiscUtils.getJsonString("dataVersion", json);
            if (dataVersion == null || dataArray == null) {
                return;
            }
            if (dataArray.length() > 0) {
                JSONObject data = dataArray.getJSONObject(0);
                config.httpHeaderDomainWhiteList = data.getString("key_http_header_domain_white_list");

                if (data.has("check_ping_status_time")) {
                    config.checkPingStatusTime = data.getInt("check_ping_status_time");
                } else {
                    config.checkPingStatusTime = 0;
                }

                if (data.has("connect_multiplex_model_enable")) {
                    config.connectMultiplexModelEnable = data.getBoolean("connect_multiplex_model_enable");
                } else {
                    config.connectMultiplexModelEnable = false;
                }

                // Only an explicit false from the server starts SQLiteManager.initAsync with a
                // DatabaseCleaner built from the connection record store; an absent field just
                // leaves the flag false.
                if (data.has("connect_multiplex_model_enable")) {
                    if (!config.connectMultiplexModelEnable) {
                        ConnectionRecordStore cacheState = ConnectionCacheState.state;
                        DatabaseCleaner cleaner = new DatabaseCleaner(1, cacheState);
                        SQLiteManager.initAsync(HostCacheHolder.instance, app.settings.scroll.CommonUtils.appContext, cleaner);
                    }
                }

                if (data.has("optimal_routing_model_enable")) {
                    config.optimalRoutingModelEnable = data.getBoolean("optimal_routing_model_enable");
                    // In the same way, an explicit false starts the asynchronous initialisation
                    // with a DatabaseCleaner built from the connection defaults, while absence
                    // only resets the flag.
                    if (!config.optimalRoutingModelEnable) {
                        TrackerReporter defaults = ConnectionDefaults.defaultValue;
                        DatabaseCleaner cleaner = new DatabaseCleaner(0, defaults);
                        SQLiteManager.initAsync(HostCacheHolder.instance, app.settings.scroll.CommonUtils.appContext, cleaner);
                    }
                } else {
                    config.optimalRoutingModelEnable = false;
                }

                // Optional and defaults to 0; optInt also accepts a numeric string.
                config.confidenceNumber = data.optInt("confidence_number", 0);

                // Runtime state is updated before the preference writes, as in the other sections.
                RemoteConfig.getInstance().applyConfig(config);
                config.prefs.putString("key_http_header_domain_white_list", config.httpHeaderDomainWhiteList);
                config.prefs.putInt("key_check_ping_status_time", config.checkPingStatusTime);
                config.prefs.putBoolean("key_connect_multiplex_model_enable", config.connectMultiplexModelEnable);
                // These two keys have no key_ prefix, so anything reading them must use the same
                // literal names.
                config.prefs.putBoolean("optimal_routing_model_enable", config.optimalRoutingModelEnable);
                config.prefs.putInt("confidence_number", config.confidenceNumber);
            }
            config.prefs.putString(versionKey("BC1013"), dataVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the BC1010, BC1012 and BC1013 sections, sending the stored version of
     * each ("-1" when never saved) with the common params. Between 02:00 and 05:00 the request is
     * spread over a random delay of up to one hour.
     */
    public static void requestConfig(DnsConfig config, Context context) {
        // Refreshes the shared userId first so that buildCommonParams, called below, sends the
        // current uid.
        userId = config.prefs.preferences.getString("uid", "");
        String[] codes = {"BC1010", "BC1012", "BC1013"};
        StringBuilder versions = new StringBuilder();
        for (String code : codes) {
            if (versions.length() > 0) {
                versions.append(",");
            }
            // Versions are joined in the same order as the codes. For example, a stored 5 for
            // BC1010 and nothing for the others gives "5,-1,-1" next to code
            // "BC1010,BC1012,BC1013".
            versions.append(config.prefs.preferences.getString(versionKey(code), "-1"));
        }
        JSONObject body = new JSONObject();
        try {
            body.put("code", TextUtils.join(",", codes));
            body.put("dataVersion", versions.toString());
            // Each common parameter is copied into the body. An exception in this block is only
            // logged, and the partly built body is still sent.
            for (Object entry : buildCommonParams(context).entrySet()) {
                java.util.Map.Entry<?, ?> param = (java.util.Map.Entry<?, ?>) entry;
                if (param.getKey() != null && param.getValue() != null) {
                    body.put(String.valueOf(param.getKey()), param.getValue());
                }
            }
        } catch (Exception e) {
            CommonUtils2.logDebug("ServerConfigRequest", e.toString());
        }
        // HOUR_OF_DAY uses the device's default time zone, so only hours 2, 3 and 4 fall in the
        // window.
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // Without a context no handler can be created, so the request is sent immediately even
        // inside the window.
        if (hour >= 2 && hour < 5 && context != null) {
            if (handler == null) {
                handler = new Handler(context.getMainLooper());
            }
            // nextInt gives 0 up to 3,599,999 ms, so the send happens within an hour of this call,
            // using the config and body captured by the lambda.
            handler.postDelayed(() -> sendServerRequest(config, "https://stats.example/v1/multiget.do", body),
                    new java.util.Random().nextInt(60 * 60 * 1000));
        } else {
            sendServerRequest(config, "https://stats.example/v1/multiget.do", body);
        }
    }

    /**
     * Posts the JSON body to url without blocking, and an empty url or null body is logged and
     * dropped. The response goes to an NsrManager callback built with this config.
     */
    public static void sendServerRequest(DnsConfig config, String url, JSONObject json) {
        if (TextUtils.isEmpty(url) || json == null) {
            CommonUtils2.logInfo("ServerConfigRequest", "sendServerRequest null operation config request url!");
            return;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        l_2 requestBody = l_2.e(e0_2.b("application/json; charset=utf-8"), json.toString());
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("POST", requestBody);
            Request request = requestBuilder.build();
            // enqueue returns before any response arrives. The try covers only building and
            // enqueuing, such as a malformed url, and network results arrive later through the
            // callback.
            RealCall.newRealCall(httpClient, request, false).enqueue(new NsrManager(19, config));
        } catch (Exception e) {
            CommonUtils2.logDebug("ServerConfigRequest", e.toString());
        }
    }
}
