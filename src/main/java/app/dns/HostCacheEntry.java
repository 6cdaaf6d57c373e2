/*
 * Immutable snapshot of one host's resolved addresses, network type and timestamp.
 */
package app.dns;

import java.util.HashMap;

import org.json.JSONObject;

public final class HostCacheEntry {
   public final long timeStamp;
   public final int networkType;
   public final String[] resolveIps;
   public final String host;

   public HostCacheEntry(long timeStamp, String host, String[] resolveIps, int networkType) {
      this.host = host;
      this.networkType = networkType;
      this.resolveIps = resolveIps;
      this.timeStamp = timeStamp;
   }

   @Override
   public final String toString() {
      HashMap map = new HashMap();
      map.put("host", this.host);
      map.put("networkType", String.valueOf(this.networkType));
      StringBuffer buffer = new StringBuffer();
      String[] ips = this.resolveIps;
      if (ips != null && ips.length > 0) {
         int length = ips.length;

         for(int i = 0; i < length; ++i) {
            buffer.append(ips[i] + ";");
         }
      }

      map.put("resolveIp", buffer.toString());
      map.put("timeStamp", String.valueOf(this.timeStamp));
      return new JSONObject(map).toString();
   }
}
