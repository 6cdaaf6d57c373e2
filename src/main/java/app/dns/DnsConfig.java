/*
 * Mutable holder for the HTTP DNS settings. DnsConfigManager.loadConfig fills it from
 * SharedPreferences, and applyConfig copies it into the manager's working fields. The server, IP
 * and black lists are kept here as raw comma separated strings and parsed there.
 */
package app.dns;

public final class DnsConfig {
   public int checkPingStatusTime;
   public String httpDnsAccount;
   public boolean alternateDomainEnable;
   public String httpDnsServerList;
   public String quickAppDomainList;
   public String httpsDnsServerList;
   public int httpDnsEnable;
   public int retryMaxNum;
   public String hijackIpList;
   public String httpHeaderDomainWhiteList;
   public boolean quickAppInterceptEnable;
   /**
    * Filled in by loadConfig from a per-file-name cache, so configs loaded under the same name
    * share one instance.
    */
   public DnsPreferences prefs;
   public boolean retryMaxNumEnable;
   /**
    * Seconds; getDnsCacheTimeMillis turns 30 into 30000.
    */
   public int dnsCacheTime;
   public boolean optimalRoutingModelEnable;
   public String dnsExtra;
   public int confidenceNumber;
   public String quickAppIpList;
   public boolean httpsRequestEnable;
   public boolean brEnable;
   public String httpDnsIps;
   public String popIpList;
   public String httpDnsBlackList;
   public boolean dalreLorFirstEnable;
   public int httpDnsProvider;
   public String httpDnsSecret;
   public int ipRetryThreshold;
   public boolean connectMultiplexModelEnable;
   public boolean dalreLorGuaranteedEnable;
   public boolean cancelNotRecoverEnable;
   public boolean popAccelerationEnable;

   /**
    * Defaults match the fallbacks loadConfig passes to the preference getters, for example
    * provider 1, br on and 20 retries; fields not set here keep null, 0 or false.
    */
   public DnsConfig() {
      this.httpDnsProvider= 1;
      this.httpDnsAccount = "";
      this.httpDnsEnable = 0;
      this.dnsCacheTime = 0;
      this.httpsRequestEnable = false;
      this.alternateDomainEnable = false;
      this.httpDnsSecret = "";
      this.ipRetryThreshold = 0;
      this.quickAppInterceptEnable = false;
      this.connectMultiplexModelEnable = false;
      this.optimalRoutingModelEnable = false;
      this.brEnable = true;
      this.retryMaxNum = 20;
      this.retryMaxNumEnable = false;
      this.cancelNotRecoverEnable = false;
   }
}
