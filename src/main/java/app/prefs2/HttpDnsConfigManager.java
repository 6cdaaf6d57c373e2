/*
 * Holds the process-wide HTTP DNS settings. loadConfig copies stored preferences into the current
 * HttpDnsConfig, ensures a persisted uid, hands backup domains to DomainBackupManager, then calls
 * applyConfig and pushes the config to HostConfig. applyConfig derives decrypted credentials, the
 * DNS server IP list and a blacklist split into exact domains and wildcard patterns. loadConfig
 * dereferences config, so a config must be set before it is called.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

import app.mirafen.util.DeviceConfig;
import app.net.domain.DomainBackupManager;
import app.httpdns2.HostConfig;
import app.settings.scroll.CommonUtils;

public class HttpDnsConfigManager  {

    /**
     * Key passed to CommonUtils.decryptDes for account, secret and token.
     */
    private static final String SECRET_DECRYPT_SECRET = "DES_KEY_PLACEHOLDER";

    public static volatile HttpDnsConfigManager instance;

    public HttpDnsConfig config;

    // config:
    public boolean enabled = false;
    public String account = "";
    public String secret = "";
    public String token = "";
    /**
     * Receives the persisted uid value in loadConfig.
     */
    public String httpsEnabled = "";
    public boolean alternateDomainEnable = false;
    /**
     * applyConfig fills serverList from config.alternateDomainEnable and httpsServerList from
     * config.mode.
     */
    public boolean serverList;
    public int httpsServerList;

    public ArrayList<String> ipList;
    public ArrayList<String> domainList;
    public ArrayList<Pattern> blackPatterns;

    public HttpDnsConfigManager() {
        this.ipList = new ArrayList<>();
        this.domainList = new ArrayList<>();
        this.serverList = false;
        this.blackPatterns = new ArrayList<>();
    }

    /**
     * Returns "" for null and the UTF-8 form otherwise, so "a b" becomes "a+b"; if encoding fails
     * it falls back to the plain String.valueOf text.
     */
    public static String urlEncode(Object value) {
        String result = null;
        if (value == null) {
            return "";
        }
        try {
            result = URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return String.valueOf(value);
        }
        return result;
    }

    public static HttpDnsConfigManager getInstance() {

        if (instance == null) {
            synchronized (HttpDnsConfigManager.class) {
                if (instance == null) {
                    instance = new HttpDnsConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Converts the stored cacheTime from seconds to milliseconds, so 300 becomes 300000; with no
     * config, or with the stored default of 0, it returns 0.
     */
    public long getCacheTimeMillis() {
        if ( config == null) {
            return 0;
        }
        return config.cacheTime * 1000;
    }

    /**
     * Must run after the config fields are populated, because the credentials are decrypted from
     * them here.
     */
    public void applyConfig(HttpDnsConfig config) {

        this.config = config;
        httpsServerList = config.mode;
        serverList = config.alternateDomainEnable;

        account = CommonUtils.decryptDes(this.config.account,SECRET_DECRYPT_SECRET);
        secret = CommonUtils.decryptDes(this.config.secret,SECRET_DECRYPT_SECRET);
        token = CommonUtils.decryptDes(this.config.token,SECRET_DECRYPT_SECRET);

        // The assignment stores httpsRequestEnable into alternateDomainEnable and also picks which
        // server list is parsed: the HTTPS one when true, the plain one otherwise.
        if (this.alternateDomainEnable = this.config.httpsRequestEnable) {
            parseIpList(this.config.httpsServerList);
        } else {
            parseIpList(this.config.serverList);
        }
        String blackList = this.config.blackList;
        if (!TextUtils.isEmpty(blackList)) {
            // The list is read between the first [ and the first ]; start is 0 only when [ is
            // absent, and end equal to start means nothing lies between them.
            int start = blackList.indexOf("[") + 1;
            int end = blackList.indexOf("]");
            if (start != 0 && end != -1 && end != start) {
                String[] blackListArray = blackList.substring(start, end).replaceAll("\"", "").split(",");
                if (blackListArray != null && blackListArray.length > 0) {
                    for (String domain : blackListArray) {
                        // A * becomes (.*) with a trailing $, so ["*.example.com","a.test"] gives
                        // the pattern (.*).example.com$ and the exact domain a.test. Both lists
                        // are appended to without clearing, so repeated calls accumulate entries.
                        if (domain.contains("*")) {
                            Pattern pattern = Pattern.compile(domain.replace("*", "(.*)").concat("$"));
                            this.blackPatterns.add(pattern);
                        } else if (!TextUtils.isEmpty(domain)) {
                            this.domainList.add(domain);
                        }
                    }
                }
            }
        }
    }

    public final void loadConfig(Context context) {

        // The PrefsCache for the httpDNSConfig file is looked up or created once and kept on the
        // config, so later calls reuse it.
        if (this.config.prefsCache == null) {
            PrefsManager prefsManager;
            synchronized (PrefsManager.class) {
                if (PrefsManager.instance == null) {
                    PrefsManager.instance = new PrefsManager();
                }
                prefsManager = PrefsManager.instance;
            }
            String name = "httpDNSConfig";
            if (TextUtils.isEmpty(name)) {
                Context packageContext = CommonUtils.appContext;
                if (packageContext != null) {
                    name = packageContext.getPackageName();
                }
            }
            PrefsManager.PrefsCache prefsCache;
            Context appContext;
            // A new cache is built only when none is registered under the name and an application
            // context exists.
            if (prefsManager.caches.get(name) == null && (appContext = CommonUtils.appContext) != null) {
                SharedPreferences sharedPreferences = appContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
                prefsCache = new PrefsManager.PrefsCache(sharedPreferences);
                prefsManager.caches.put(name, prefsCache);
            } else {
                prefsCache = prefsManager.caches.get(name);
            }
            this.config.prefsCache = prefsCache;
        }
                this.httpsEnabled = this.config.prefsCache.preferences.getString("uid", "");
                // The uid is generated once as a name-based UUID over a random UUID, nanoTime and
                // URL-encoded package and device values, and it is written back with commit so it
                // survives restarts.
                if (TextUtils.isEmpty(this.httpsEnabled)) {
                    this.httpsEnabled = UUID.nameUUIDFromBytes(("" + UUID.randomUUID() + System.nanoTime()
                            + urlEncode(context.getPackageName()) + urlEncode(DeviceConfig.getProductVersion()) + urlEncode(DeviceConfig.getInternetName())
                            + urlEncode(DeviceConfig.getVersionCode(context))).getBytes()).toString();
                    SharedPreferences.Editor edit = this.config.prefsCache.preferences.edit();
                    edit.putString("uid", this.httpsEnabled);
                    edit.commit();
                }

        DomainBackupManager.getInstance().parseBackupDomains(this.config.prefsCache.preferences.getString("key_back_domain_string", ""));

                // Defaults apply when a key is absent: provider 3, mode 0, cacheTime 0, false for
                // the flags and empty strings for the rest.
                this.config.account = this.config.prefsCache.preferences.getString("key_http_dns_account", "");
                this.config.provider = this.config.prefsCache.preferences.getInt("key_http_dns_provider", 3);
                this.config.mode = this.config.prefsCache.preferences.getInt("key_http_dns_enable", 0);
                this.config.httpsRequestEnable = this.config.prefsCache.preferences.getBoolean("key_https_request_enable", false);
        this.config.secret = this.config.prefsCache.preferences.getString("key_http_dns_secret", "");
                this.config.token = this.config.prefsCache.preferences.getString("key_tecent_http_dns_token", "");
                this.config.serverList = this.config.prefsCache.preferences.getString("key_http_dns_server_list", "");

                this.config.httpsServerList = this.config.prefsCache.preferences.getString("key_https_dns_server_list", "");
                this.config.alternateDomainEnable = this.config.prefsCache.preferences.getBoolean("key_alternate_domain_enable", false);

                this.config.cacheTime = this.config.prefsCache.preferences.getInt("key_dns_cache_time", 0);

                this.config.blackList = this.config.prefsCache.preferences.getString("key_http_dns_black_list", "");

                this.config.quickAppIpList = this.config.prefsCache.preferences.getString("key_quick_app_ip_list", "");
                this.config.quickAppDomainList = this.config.prefsCache.preferences.getString("key_quick_app_domain_list", "");
        this.config.quickAppInterceptEnable = this.config.prefsCache.preferences.getBoolean("key_quick_app_intercept_enable", false);
                // applyConfig needs the values just read, and HostConfig receives the config only
                // after that derivation.
                applyConfig(this.config);
                HostConfig.getInstance().updateConfig(this.config);

    }

    public void parseIpList(String str) {
        if (!TextUtils.isEmpty(str)) {
            ipList =  new ArrayList<>(Arrays.asList(str.split(",")));
        }
    }
}
