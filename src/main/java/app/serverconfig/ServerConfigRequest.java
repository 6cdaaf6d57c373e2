/*
 * Fetches HTTP DNS settings and quick-app host lists from a server, applies them to a shared
 * HttpDnsConfig, and saves them to preferences. requestConfig reads the stored uid and the stored
 * data version of each config code, builds a JSON body with device and app parameters, and posts
 * it, with a random delay of up to an hour between 02:00 and 05:00 local time. postJson sends the
 * request asynchronously on a lazily created OkHttp client, and its response callback passes the
 * body to applyConfig. applyConfig splits out the BC1010 and BC1012 sections for saveDnsConfig and
 * saveQuickAppConfig, which update the in-memory config, notify other managers, commit each
 * preference and finally store the section's dataVersion so the next request reports it. The
 * static handler, client and uid are shared by every call.
 */
package app.serverconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ai.core.ApiConfig;

import app.mirafen.util.DeviceConfig;

import app.net.domain.DomainBackupManager;

import app.prefs2.HttpDnsConfig;
import app.prefs2.HttpDnsConfigManager;

import app.settings.scroll.CommonUtils;

import network.SpPreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import text2.ConcatUtils;

/**
 * 从后台云端更新HttpDnsConfig的配置
 */
public class ServerConfigRequest {


    /**
     * Created on the first delayed request from the given context's main looper, then reused by
     * later delayed requests.
     */
    public static Handler mainHandler;

    /**
     * Built on the first postJson call and reused, so every request shares one client.
     */
    public static OkHttpClient httpClient;

    /**
     * Empty until requestConfig reloads it from preferences; buildCommonParams sends whatever
     * value it holds at that moment.
     */
    public static String uid = "";

    /**
     * Only a top-level retcode of 0 with a non-null data object is applied. Both section objects
     * are fetched before either save runs, so if BC1012 is missing the JSONException skips the DNS
     * update as well. The lock is the class object, the same monitor the static synchronized save
     * methods use, so reentry is allowed and concurrent responses are serialized.
     */
    public static void applyConfig(HttpDnsConfig httpDnsConfig, String data) {
        try {
            JSONObject JSONObject = new JSONObject(data);
            if (CommonUtils.getInt2("retcode", JSONObject) == 0) {
                JSONObject dataObj = CommonUtils.getJsonObject("data", JSONObject);
                if (dataObj != null) {
                    synchronized (ServerConfigRequest.class) {
                        try {
                            JSONObject bc1010 = dataObj.getJSONObject("BC1010");
                            JSONObject bc1012 = dataObj.getJSONObject("BC1012");
                            saveDnsConfig(httpDnsConfig, bc1010);
                            saveQuickAppConfig(httpDnsConfig, bc1012);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    CommonUtils.logInfo("ServerConfigRequest", "server config data is null");
                }
            }else {
                CommonUtils.logInfo("ServerConfigRequest", "server config data is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Null becomes an empty string; anything else goes through String.valueOf and is form-encoded
     * as UTF-8, so "a b" becomes "a+b". If the charset were unsupported the raw text is returned.
     */
    public static String urlEncode(Object value) {
        if (value == null) {
            return "";
        } else {
            String valueToEncode = String.valueOf(value);
            try {
                return URLEncoder.encode(valueToEncode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return valueToEncode;
        }
    }


    /**
     * Every value is URL-encoded even though requestConfig later places these entries in a JSON
     * body, so the server receives the encoded forms.
     */
    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nAndroidSdkInt", urlEncode(Build.VERSION.SDK_INT));
        params.put("strCountryCode", urlEncode(DeviceConfig.getCountryRegion()));
        params.put("strVivoVersion", urlEncode(DeviceConfig.getProductVersion()));
        String deviceName;
        // The resolved device name is cached in DeviceConfig.deviceName, so only the first call
        // queries system properties.
        if (!TextUtils.isEmpty(DeviceConfig.deviceName)) {
            deviceName = DeviceConfig.deviceName;
        } else {
            // Each assignment inside a condition stores the lookup before testing it, so the cache
            // keeps the first non-empty result of the two properties, then Build.MODEL, then
            // "unknown".
            if (TextUtils.isEmpty(DeviceConfig.deviceName = ApiConfig.getSystemProperty("ro.vivo.product.net.model", ""))) {
                if (TextUtils.isEmpty(DeviceConfig.deviceName = ApiConfig.getSystemProperty("ro.product.model", ""))) {
                    DeviceConfig.deviceName = Build.MODEL;
                }
            }

            if (TextUtils.isEmpty(DeviceConfig.deviceName)) {
                DeviceConfig.deviceName = "unknown";
            }

            deviceName = DeviceConfig.deviceName;
        }

        params.put("strVivoModel", urlEncode(deviceName));
        params.put("strMarketName", urlEncode(DeviceConfig.getInternetName()));
        params.put("nNetworkSdkVersion", urlEncode("40302"));
        params.put("uid", urlEncode(uid));
        // Package name and version code are sent only when a context is given; strCountryCode is
        // written again with the same lookup.
        if (context != null) {
            int versionCode = DeviceConfig.getVersionCode(context);
            params.put("strAppPackage", urlEncode(context.getPackageName()));
            params.put("nAppVersion", urlEncode(Integer.valueOf(versionCode)));
            params.put("strCountryCode", urlEncode(DeviceConfig.getCountryRegion()));
        }
        return params;
    }


    /**
     * Builds the preference key for a section's stored dataVersion; requestConfig reads with this
     * key and both save methods write with it, so all of them must pass the same code string.
     */
    public static String versionKey(String HBStr) {
        return ConcatUtils.concatTwo(HBStr, "_version");
    }

    /**
     * Applies only when the section's retcode is 0 and both the data array and dataVersion are
     * present, and only the first array element is read. The getters throw on a missing key, which
     * is caught here after the earlier fields are already assigned, and the version is then left
     * unstored.
     */
    public static synchronized void saveDnsConfig(HttpDnsConfig httpDnsConfig, JSONObject jdata) {
        try {
            if (CommonUtils.getInt2("retcode", jdata) == 0) {
                JSONArray data = CommonUtils.getJsonArray("data", jdata);
                String dataVersion = CommonUtils.getString("dataVersion", jdata);
                if (dataVersion != null && data != null) {
                    if (data.length() > 0) {
                        JSONObject dConfig = data.getJSONObject(0);
                        httpDnsConfig.provider = dConfig.getInt("provider");
                        httpDnsConfig.accountId = dConfig.getString("accountId");
                        httpDnsConfig.secret = dConfig.getString("secret");
                        httpDnsConfig.token = dConfig.getString("token");
                        httpDnsConfig.firstEnable = dConfig.getInt("firstEnable");
                        // A scheme of 2 turns on HTTPS requests and an alternateDomainEnable of 1
                        // turns on backup domains; any other number gives false.
                        httpDnsConfig.httpsRequestEnable = dConfig.getInt("scheme") == 2;
                        httpDnsConfig.alternateDomainEnable = dConfig.getInt("alternateDomainEnable") == 1;
                        httpDnsConfig.httpServerIps = dConfig.getString("httpServerIps");
                        httpDnsConfig.httpsServerIps = dConfig.getString("httpsServerIps");
                        httpDnsConfig.cacheTime = dConfig.getInt("cacheTime");
                        httpDnsConfig.httpDnsBlackList = dConfig.getString("httpDnsBlackList");
                        // The backup domain array is kept as its JSON text, the same form parsed
                        // here and persisted below.
                        httpDnsConfig.backDomains = dConfig.getJSONArray("backDomains").toString();
                        // The live managers receive the new values before anything is persisted.
                        DomainBackupManager.getInstance().parseBackupDomains(httpDnsConfig.backDomains);
                        HttpDnsConfigManager.getInstance().applyConfig(httpDnsConfig);
                        SpPreferenceStore store = httpDnsConfig.store;
                        int intValue = httpDnsConfig.provider;
                        // Each value gets its own editor and a synchronous commit, one disk write
                        // per key.
                        SharedPreferences.Editor editor = store.preferences.edit();
                        editor.putInt(("key_http_dns_provider"), intValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        String stringValue = httpDnsConfig.accountId;
                        editor = store.preferences.edit();
                        editor.putString(("key_http_dns_account"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.secret;
                        editor = store.preferences.edit();
                        editor.putString(("key_http_dns_secret"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.token;
                        editor = store.preferences.edit();
                        editor.putString(("key_tecent_http_dns_token"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        intValue = httpDnsConfig.firstEnable;
                        editor = store.preferences.edit();
                        editor.putInt(("key_http_dns_enable"), intValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        boolean boolValue = httpDnsConfig.httpsRequestEnable;
                        editor = store.preferences.edit();
                        editor.putBoolean(("key_https_request_enable"), boolValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        boolValue = httpDnsConfig.alternateDomainEnable;
                        editor = store.preferences.edit();
                        editor.putBoolean(("key_alternate_domain_enable"), boolValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.httpServerIps;
                        editor = store.preferences.edit();
                        editor.putString(("key_http_dns_server_list"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.httpsServerIps;
                        editor = store.preferences.edit();
                        editor.putString(("key_https_dns_server_list"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        intValue = httpDnsConfig.cacheTime;
                        editor = store.preferences.edit();
                        editor.putInt(("key_dns_cache_time"), intValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        intValue = httpDnsConfig.firstEnable;
                        editor = store.preferences.edit();
                        editor.putInt(("key_http_dns_enable"), intValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.httpDnsBlackList;
                        editor = store.preferences.edit();
                        editor.putString(("key_http_dns_black_list"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.backDomains;
                        editor = store.preferences.edit();
                        editor.putString(("key_back_domain_string"), stringValue);
                        editor.commit();

                    }

                    // The version is saved even when the data array is empty, so the server's
                    // dataVersion is recorded although no DNS field changed.
                    SpPreferenceStore versionStore = httpDnsConfig.store;
                    versionStore.putString(ServerConfigRequest.versionKey("BC1010"), dataVersion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same retcode, data and dataVersion checks as saveDnsConfig. Unlike it, an empty
     * data array is not ignored: it clears the lists and disables interception both in memory and
     * in preferences.
     */
    public static synchronized void saveQuickAppConfig(HttpDnsConfig httpDnsConfig, JSONObject jdata) {
        try {
            if (CommonUtils.getInt2("retcode", jdata) == 0) {
                JSONArray data = CommonUtils.getJsonArray("data", jdata);
                String dataVersion = CommonUtils.getString("dataVersion", jdata);
                if (dataVersion != null && data != null) {
                    if (data.length() > 0) {
                        JSONObject QuickAppConfig = data.getJSONObject(0);
                        httpDnsConfig.quickAppIpList = QuickAppConfig.getString("quick_app_ip_list");
                        httpDnsConfig.quickAppDomainList = QuickAppConfig.getString("quick_app_domain_list");
                        // org.json's getBoolean accepts a JSON boolean or the strings "true" and
                        // "false", and throws for anything else.
                        httpDnsConfig.quickAppInterceptEnable = QuickAppConfig.getBoolean("quick_app_intercept_enable");
                        // HostConfig is updated from the in-memory config before the new values
                        // are committed.
                        HostConfig.getInstance().updateConfig(httpDnsConfig);

                        SpPreferenceStore store = httpDnsConfig.store;
                        String stringValue = httpDnsConfig.quickAppIpList;
                        SharedPreferences.Editor editor = store.preferences.edit();
                        editor.putString(("key_quick_app_ip_list"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        stringValue = httpDnsConfig.quickAppDomainList;
                        editor = store.preferences.edit();
                        editor.putString(("key_quick_app_domain_list"), stringValue);
                        editor.commit();
                        store = httpDnsConfig.store;
                        boolean boolValue = httpDnsConfig.quickAppInterceptEnable;
                        editor = store.preferences.edit();
                        editor.putBoolean(("key_quick_app_intercept_enable"), boolValue);
                        editor.commit();
                    } else {
                        // The cleared values are pushed to HostConfig as well as saved, so an
                        // empty server list takes effect immediately.
                        httpDnsConfig.quickAppIpList = "";
                        httpDnsConfig.quickAppDomainList = "";
                        httpDnsConfig.quickAppInterceptEnable = false;
                        HostConfig.getInstance().updateConfig(httpDnsConfig);

                        SharedPreferences.Editor editor = httpDnsConfig.store.preferences.edit();
                        editor.putString(("key_quick_app_ip_list"), "");
                        editor.commit();
                        editor = httpDnsConfig.store.preferences.edit();
                        editor.putString(("key_quick_app_domain_list"), "");
                        editor.commit();
                        editor = httpDnsConfig.store.preferences.edit();
                        editor.putBoolean(("key_quick_app_intercept_enable"), false);
                        editor.commit();
                    }
                    SpPreferenceStore versionStore = httpDnsConfig.store;
                    // Storing the version after the data means a failure above leaves the old
                    // version, and the next request asks for this section again.
                    versionStore.putString(versionKey("BC1012"), dataVersion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Before the first save both versions are "-1", so the body carries code "BC1010,BC1012" and
     * dataVersion "-1,-1". The version list is built in the same order as the code list, and the
     * server pairs them by position.
     */
    public static void requestConfig(final HttpDnsConfig config, Context context) {
        uid = config.store.preferences.getString("uid", "");
        ArrayList<String> codes = new ArrayList<>();
        codes.add("BC1010");
        codes.add("BC1012");
        ArrayList<String> versions = new ArrayList<>();
        for (String code : codes) {
            // A code without a stored version reports "-1".
            versions.add(config.store.getString(versionKey(code), "-1"));
        }
        final JSONObject body = new JSONObject();
        try {
            //code
            StringBuilder codeStr = new StringBuilder();
            for (int i = 0; i < codes.size(); i++) {
                codeStr.append(codes.get(i));
                if (i < codes.size() - 1) {
                    codeStr.append(",");
                }
            }
            body.put("code", codeStr.toString());
            //version
            StringBuilder dataVersionStr = new StringBuilder();
            for (int i = 0; i < versions.size(); i++) {
                dataVersionStr.append(versions.get(i));
                if (i < versions.size() - 1) {
                    dataVersionStr.append(",");
                }
            }
            body.put("dataVersion", dataVersionStr.toString());
            //common
            for (Map.Entry<String, String> entry : buildCommonParams(context).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorException("ServerConfigRequest", e);
        }

//        试图使2：00-5：00 之间, 使其在随机1小时内发送.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date now = null;
        Date beginTime = null;
        Date endTime = null;
        try {
            now = sdf.parse(sdf.format(new Date()));
            beginTime = sdf.parse("02:00");
            endTime = sdf.parse("05:00");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar date = Calendar.getInstance();
        date.setTime(now);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // after and before are strict, so exactly 02:00 and 05:00 fall outside the window and send
        // at once.
        Boolean in2to5 = date.after(begin) && date.before(end);

        if (in2to5) {
            // The delay is uniform in [0, 3600000) ms, so a draw of 1800000 sends about half an
            // hour later. The context must be non-null here when no handler exists yet.
            int delay = new Random().nextInt(60 * 60 * 1000);
            if (mainHandler == null) {
                mainHandler = new Handler(context.getMainLooper());
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postJson(config, "https://stats.example/v1/multiget.do", body);
                }
            }, delay);
        } else {
            // Outside the window the request goes out immediately on the calling thread's path
            // into postJson.
            postJson(config, "https://stats.example/v1/multiget.do", body);
        }
    }

    /**
     * Returns without sending when the URL is empty or the body is null.
     */
    public static void postJson(final HttpDnsConfig config, String url, JSONObject body) {
        if(TextUtils.isEmpty(url)||body == null) {
            CommonUtils.logInfo("ServerConfigRequest", "sendServerRequest null operation config request url!");
            return;
        }

        if(httpClient == null) {
            httpClient = new OkHttpClient(new OkHttpClient.Builder());
        }

        // The declared charset is the one used to encode the body below, so the header and the
        // bytes agree.
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String content = body.toString();
        Charset charset = contentType.charset();
        // fall back to UTF-8 when the content type carries no usable charset
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
            contentType = MediaType.parse(contentType + "; charset=utf-8");
        }
        byte[] bytes = content.getBytes(charset);
        // The whole byte array is used, from offset 0 to its full length.
        RequestBody requestBody = RequestBody.create(contentType, bytes, 0, bytes.length);

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", requestBody);
            Request postRequest = builder.build();
            Call call = httpClient.newCall(postRequest);

            // enqueue returns at once, and the callbacks run on OkHttp's worker threads, so
            // applyConfig and the saves run off the main thread.
            call.enqueue(new Callback() {

                             @Override
                             public void onFailure(Call call, IOException e) {
                                 CommonUtils.logDebug("ServerConfigRequest", e.toString());
                             }

                             @Override
                             public void onResponse(Call call, Response response) throws IOException {
                                 // The HTTP status code is not checked: any response with a body
                                 // is handed to applyConfig, which relies on retcode instead.
                                 try {
                                     ResponseBody responseBody = response.body();
                                     if (responseBody != null) {
                                         String content = responseBody.string();
                                         applyConfig(config, content);
                                     }
                                 } finally {
                                     // The finally block closes the body whether or not parsing
                                     // succeeded.
                                     ResponseBody responseBody = response.body();
                                     if (responseBody != null) {
                                         responseBody.close();
                                     }

                                 }
                             }
                         }
            );
        } catch (Exception e) {
            // Errors while building or enqueuing the request, such as a malformed URL rejected by
            // the builder, are logged, and no callback runs.
            CommonUtils.logDebug("ServerConfigRequest", e.toString());
        }
    }


}
