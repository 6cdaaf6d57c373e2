/*
 * Pairs a resolved IP address with a timestamp.
 */
package app.dns;

public final class DnsRecord {
   public long timestamp;
   public String resolvedIp;
}
