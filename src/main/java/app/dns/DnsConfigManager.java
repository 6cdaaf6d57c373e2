/*
 * Keeps process-wide HTTP DNS settings. loadConfig fills the shared DnsConfig from a
 * SharedPreferences file and guarantees a persistent uid. It hands the raw backup-domain and
 * strategy strings to their managers, lets HostConfig and RemoteConfig read the config, and ends
 * in applyConfig. applyConfig copies the scalar flags into this manager's fields and parses the
 * comma separated IP, server and black lists into collections. The config field must be assigned
 * before loadConfig, which dereferences it first, and the hijack and pop IP collections are
 * rebuilt while holding their own monitors.
 */
package app.dns;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.regex.Pattern;

import app.domain2.BackupDomainManager;
import app.httpdns2.HostConfig;
import app.httpdns2.RemoteConfig;
import app.sqlite.ThreadUtils2;
import app.httpdns2.ServerConfigHelper;
import net.dalrelor.DalreLorStrategyManager;
import platform.SupportUtils;
import app.settings.scroll.CommonUtils;

public final class DnsConfigManager {
   /**
    * Set by applyConfig; loadConfig reads it before anything else, so it has to be non-null by
    * then.
    */
   public DnsConfig config;
   /**
    * Volatile so the double-checked locking in getInstance publishes a fully built manager.
    */
   public static volatile DnsConfigManager instance;
   /** The DnsPreferences opened so far, by preference file name. */
   public static final HashMap<String, DnsPreferences> PREFERENCE_CACHE = new HashMap<>();
   public int ipRetryThreshold;
   public boolean cancelNotRecoverEnabled;
   public boolean initialized;
   /**
    * Black list entries without '*'; applyConfig only appends to it, so each call adds its entries
    * again.
    */
   public final ArrayList exactBlackList;
   public boolean dalreLorGuaranteed;
   public int httpDnsEnabled;
   public boolean brEnabled;
   public boolean alternateDomainEnabled;
   public boolean popAccelerationEnabled;
   public boolean httpsEnabled;
   public String dnsAccount;
   public String secret = "";
   public int retryMaxNum;
   public boolean retryMaxNumEnabled;
   /**
    * Compiled Pattern objects for black list entries that contain '*'.
    */
   public final ArrayList wildcardBlackList;
   public String dnsProvider;
   public final ArrayList popIps;
   /**
    * Replaced only when the selected server string is non-empty; otherwise the previous list
    * stays.
    */
   public ArrayList<String> serverList;
   /**
    * Persisted under the key "uid"; loadConfig generates one when the stored value is missing or
    * empty.
    */
   public String uid;
   public final HashSet hijackIps;

   /**
    * Defaults mirror DnsConfig's constructor; config stays null until applyConfig runs.
    */
   public DnsConfigManager() {
      this.initialized = false;
      this.dnsProvider= "";
      this.dnsAccount = "";
      this.uid= "";
      this.httpsEnabled = false;
      this.alternateDomainEnabled = false;
      this.dalreLorGuaranteed= false;
      this.popAccelerationEnabled = false;
      this.brEnabled = true;
      this.httpDnsEnabled = 0;
      this.ipRetryThreshold = 0;
      this.retryMaxNum = 20;
      this.retryMaxNumEnabled = false;
      this.cancelNotRecoverEnabled = false;
      this.serverList = new ArrayList();
      this.exactBlackList = new ArrayList();
      this.wildcardBlackList = new ArrayList();
      this.hijackIps = new HashSet();
      this.popIps = new ArrayList();
   }

   /**
    * Returns "" for null, otherwise the UTF-8 form-encoding of String.valueOf(value), so "a b&c"
    * becomes "a+b%26c"; if the charset were unsupported the raw text is returned.
    */
   public static String urlEncode(Object value) {
      if (value == null) {
         return "";
      } else {
         String text = String.valueOf(value);

         try {
            return URLEncoder.encode(text, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
         }
      }
   }

   /**
    * Only the first creation is synchronized; later calls return the volatile field without
    * locking.
    */
   public static DnsConfigManager getInstance() {
      if (instance == null) {
         synchronized(DnsConfigManager.class) {
            if (instance == null) {
               instance = new DnsConfigManager();
            }
         }
      }

      return instance;
   }

   /**
    * Converts the configured seconds to milliseconds, for example 300 becomes 300000; with no
    * config yet it returns 0.
    */
   public final long getDnsCacheTimeMillis() {
      DnsConfig config = this.config;
      return config == null ? 0L : config.dnsCacheTime * 1000;
   }

   /**
    * Order matters: config is stored first, so the later reads of this.config below see the
    * argument passed in.
    */
   public final void applyConfig(DnsConfig config, boolean scheduleLoad, Context context) {
      this.config = config;
      this.httpDnsEnabled = config.httpDnsEnable;
      this.alternateDomainEnabled = config.alternateDomainEnable;
      this.dalreLorGuaranteed = config.dalreLorGuaranteedEnable;
      this.ipRetryThreshold = config.ipRetryThreshold;
      this.brEnabled = config.brEnable;
      this.retryMaxNum = config.retryMaxNum;
      this.retryMaxNumEnabled = config.retryMaxNumEnable;
      this.cancelNotRecoverEnabled = config.cancelNotRecoverEnable;
      String hijackIpList = config.hijackIpList;
      synchronized(this.hijackIps) {
         this.hijackIps.clear();
         if (!TextUtils.isEmpty(hijackIpList)) {
            for (String ip : hijackIpList.split(",")) {
               if (!ip.isEmpty()) {
                  this.hijackIps.add(ip);
               }
            }
         }
      }

      DnsConfig current = this.config;
      this.popAccelerationEnabled = current.popAccelerationEnable;
      String popIpList = current.popIpList;
      // Same rebuild as the hijack set, but into a list, so repeated addresses are kept in their
      // order.
      synchronized(this.popIps) {
         this.popIps.clear();
         if (!TextUtils.isEmpty(popIpList)) {
            for (String ip : popIpList.split(",")) {
               if (!ip.isEmpty()) {
                  this.popIps.add(ip);
               }
            }
         }
      }

      current = this.config;
      // The assignment stores the HTTPS flag and picks the list: true uses httpsDnsServerList,
      // false uses httpDnsServerList.
      if (this.httpsEnabled = current.httpsRequestEnable) {
         String httpsServers = current.httpsDnsServerList;
         if (!TextUtils.isEmpty(httpsServers)) {
            // Pieces keep any spaces, so "a, b" gives "a" and " b".
            this.serverList = new ArrayList(Arrays.asList(httpsServers.split(",")));
         }
      } else {
         String httpServers = current.httpDnsServerList;
         if (!TextUtils.isEmpty(httpServers)) {
            this.serverList = new ArrayList(Arrays.asList(httpServers.split(",")));
         }
      }

      // The black list is a bracketed, comma separated list; entries with '*' become patterns.
      String blackList = this.config.httpDnsBlackList;
      if (!TextUtils.isEmpty(blackList)) {
         // start is 0 when no '[' exists, end is -1 when no ']' exists, and end equals start for
         // "[]"; each of these skips parsing.
         int start = blackList.indexOf("[") + 1;
         int end = blackList.indexOf("]");
         if (start != 0 && end != -1 && end != start) {
            // Quotes are removed before splitting, so ["a.com","*.b.com"] gives a.com and *.b.com.
            String[] items = blackList.substring(start, end).replaceAll("\"", "").split(",");
            if (items != null && items.length > 0) {
               int length = items.length;

               for(int i = 0; i < length; ++i) {
                  String item = items[i];
                  if (item.contains("*")) {
                     // Each '*' becomes (.*) and the pattern is anchored only at the end, so
                     // *.b.com turns into (.*).b.com$ and its dots still match any character.
                     Pattern pattern = Pattern.compile(item.replace("*", "(.*)").concat("$"));
                     this.wildcardBlackList.add(pattern);
                  } else if (!TextUtils.isEmpty(item)) {
                     this.exactBlackList.add(item);
                  }
               }
            }
         }
      }

      // loadConfig always passes true, so every load also posts the server config request through
      // ThreadUtils2.
      if (scheduleLoad) {
         ThreadUtils2.post(() -> ServerConfigHelper.requestConfig(config, context));
      }

   }

   /**
    * Calling it again rereads all keys and reapplies them, which also posts another server request
    * and appends the black list entries again.
    */
   public final void loadConfig(Context context) {
      DnsConfig config = this.config;
      if (config.prefs == null) {
         String name = "httpDNSConfig";
         if (TextUtils.isEmpty(name)) {
            Context appContext = CommonUtils.appContext;
            if (appContext != null) {
               name = appContext.getPackageName();
            }
         }
         DnsPreferences preferences;
         // Preferences are opened once per file name and reused from PREFERENCE_CACHE on later
         // loads.
         if (PREFERENCE_CACHE.get(name) == null) {
            Context appContext = CommonUtils.appContext;
            if (appContext != null) {
               // 4 is Context.MODE_MULTI_PROCESS.
               SharedPreferences sharedPreferences = appContext.getSharedPreferences(name, 4);
               preferences = new DnsPreferences();
               if (sharedPreferences == null) {
                  // The throw happens before the cache put, so a failed open leaves nothing
                  // cached.
                  throw new RuntimeException("networkSDK preference cannot create without SharedPreferences");
               }
               preferences.preferences = sharedPreferences;
               PREFERENCE_CACHE.put(name, preferences);
            } else {
               preferences = (DnsPreferences) PREFERENCE_CACHE.get(name);
            }
         } else {
            preferences = (DnsPreferences) PREFERENCE_CACHE.get(name);
         }
         config.prefs = preferences;
      }

      this.uid = this.config.prefs.preferences.getString("uid", "");
      // A missing uid is derived from a random UUID, the nanosecond clock and the URL-encoded
      // package, product version, device name and version code. These are hashed into a name-based
      // UUID and committed, so later loads reuse it.
      if (TextUtils.isEmpty(this.uid)) {
         String newUid = this.uid = UUID.nameUUIDFromBytes(("" + UUID.randomUUID() + System.nanoTime()
                 + urlEncode(context.getPackageName()) + urlEncode(SupportUtils.getProductVersion())
                 + urlEncode(SupportUtils.getDeviceName()) + urlEncode(SupportUtils.getVersionCode(context))).getBytes())
                 .toString();
         this.config.prefs.putString("uid", newUid);
      }

      // The raw backup domain and strategy strings are handed over before the remaining keys are
      // read; an empty string is passed when a key is absent.
      BackupDomainManager.getInstance().parseBackupDomains(this.config.prefs.preferences.getString("key_back_domain_string", ""));
      DalreLorStrategyManager.getInstance().parseDalreLorStrategy(this.config.prefs.preferences.getString("key_ip_direct_string", ""));
      // Every default here equals the DnsConfig constructor value, so a key missing from the file
      // resets the field to its default rather than keeping the previous value.
      this.config.httpDnsAccount = this.config.prefs.preferences.getString("key_http_dns_account", "");
      this.config.httpDnsProvider = this.config.prefs.preferences.getInt("key_http_dns_provider", 1);
      this.config.httpDnsEnable = this.config.prefs.preferences.getInt("key_http_dns_enable", 0);
      this.config.httpsRequestEnable = this.config.prefs.preferences.getBoolean("key_https_request_enable", false);
      this.config.httpDnsSecret = this.config.prefs.preferences.getString("key_http_dns_secret", "");
      this.config.httpDnsServerList = this.config.prefs.preferences.getString("key_http_dns_server_list", "");
      this.config.httpsDnsServerList = this.config.prefs.preferences.getString("key_https_dns_server_list", "");
      this.config.alternateDomainEnable = this.config.prefs.preferences.getBoolean("key_alternate_domain_enable", false);
      this.config.dnsCacheTime = this.config.prefs.preferences.getInt("key_dns_cache_time", 0);
      this.config.httpDnsBlackList = this.config.prefs.preferences.getString("key_http_dns_black_list", "");
      this.config.dalreLorGuaranteedEnable = this.config.prefs.preferences.getBoolean("key_ip_direct_guaranteed_enable", false);
      this.config.dalreLorFirstEnable = this.config.prefs.preferences.getBoolean("key_ip_direct_first_enable", false);
      this.config.ipRetryThreshold = this.config.prefs.preferences.getInt("key_ip_retry_threshold", 0);
      this.config.hijackIpList = this.config.prefs.preferences.getString("key_hijack_ip_list", "");
      this.config.popAccelerationEnable = this.config.prefs.preferences.getBoolean("key_pop_acceleration_enable", false);
      this.config.popIpList = this.config.prefs.preferences.getString("key_pop_ip_list", "");
      this.config.brEnable = this.config.prefs.preferences.getBoolean("key_br_enable", true);
      this.config.retryMaxNum = this.config.prefs.preferences.getInt("key_retry_max_num", 20);
      this.config.retryMaxNumEnable = this.config.prefs.preferences.getBoolean("key_retry_max_num_enable", false);
      this.config.cancelNotRecoverEnable = this.config.prefs.preferences.getBoolean("key_cancel_not_recover_enable", false);
      this.config.quickAppIpList = this.config.prefs.preferences.getString("key_quick_app_ip_list", "");
      this.config.quickAppDomainList = this.config.prefs.preferences.getString("key_quick_app_domain_list", "");
      this.config.quickAppInterceptEnable = this.config.prefs.preferences.getBoolean("key_quick_app_intercept_enable", false);
      this.config.httpHeaderDomainWhiteList = this.config.prefs.preferences.getString("key_http_header_domain_white_list", "");
      this.config.checkPingStatusTime = this.config.prefs.preferences.getInt("key_check_ping_status_time", 0);
      this.config.connectMultiplexModelEnable = this.config.prefs.preferences.getBoolean("key_connect_multiplex_model_enable", false);
      this.config.optimalRoutingModelEnable = this.config.prefs.preferences.getBoolean("optimal_routing_model_enable", false);
      this.config.confidenceNumber = this.config.prefs.preferences.getInt("confidence_number", 0);
      // HostConfig and RemoteConfig receive the refreshed config before applyConfig mirrors it and
      // posts the server request.
      HostConfig.getInstance().applyConfig(this.config);
      RemoteConfig.getInstance().applyConfig(this.config);
      this.applyConfig(this.config, true, context);
   }
}
