/*
 * Holds the single HostCacheConfig, built at class load with an NsrManager callback that is handed
 * that same config.
 */
package hostcache;

import com.vivo.nsr.core.NsrManager;

public abstract class HostCacheHolder {

   public static final HostCacheConfig instance;
   static {
      HostCacheConfig config = new HostCacheConfig();
      config.callback = new NsrManager(18, config);
      instance = config;
   }

}
