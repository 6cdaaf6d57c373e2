package app.prefs2;

/**
 * The HTTP DNS settings that HttpDnsConfigManager.loadConfig reads from the "httpDNSConfig"
 * preferences; the defaults are the ones it uses when a key is absent.
 */
public final class HttpDnsConfig {
    public PrefsManager.PrefsCache prefsCache;
    public String account = "";
    public String secret = "";
    public String token = "";
    /** 3 when unset. */
    public int provider = 3;
    /** key_http_dns_enable: 0 leaves HTTP DNS off. */
    public int mode;
    public boolean httpsRequestEnable;
    public String serverList = "";
    public String httpsServerList = "";
    public boolean alternateDomainEnable;
    /** In seconds. */
    public int cacheTime;
    public String blackList = "";
    public String quickAppIpList = "";
    public String quickAppDomainList = "";
    public boolean quickAppInterceptEnable;
}
