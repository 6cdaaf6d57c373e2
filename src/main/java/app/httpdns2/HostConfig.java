/*
 * Keeps one shared set of IP addresses and domains plus an on/off switch, created with built-in
 * defaults and replaced from DNS configuration. getInstance builds the instance once with
 * double-checked locking. updateConfig copies the HTTP DNS preference fields into a DnsConfig and
 * passes it to applyConfig, which clears both lists and refills them from comma-separated strings.
 */
package app.httpdns2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.dns.DnsConfig;
import app.dns.DnsConfigManager;

public final class HostConfig {
    public ArrayList ips;

    /**
     * volatile, so the unlocked read in getInstance sees a fully built object.
     */
    public static volatile HostConfig instance;
    public ArrayList domains;
    public boolean enabled;

    public static final ArrayList defaultIps = new ArrayList<>(Arrays.asList("203.0.113.7", "127.168.123.234"));
    public static final ArrayList defaultDomains = new ArrayList<>(Arrays.asList("one.site-a.example", "site-a.example", "app.site-b.example"));


    public static HostConfig getInstance() {
        if (instance == null) {
            // Locks on DnsConfigManager.class rather than on this class, so it shares that monitor
            // with any other code synchronizing on it.
            synchronized (DnsConfigManager.class) {
                if (instance == null) {
                    HostConfig config = new HostConfig();
                    config.ips = new ArrayList();
                    config.domains = new ArrayList();
                    config.enabled = false;
                    // The defaults are copied into fresh lists, so a later clear never touches
                    // defaultIps or defaultDomains.
                    config.ips.addAll(defaultIps);
                    config.domains.addAll(defaultDomains);
                    config.enabled = false;
                    instance = config;
                }
            }
        }
        return instance;
    }


    /** The same quick app lists and switch, read from the HTTP DNS preferences. */
    public final void updateConfig(app.prefs2.HttpDnsConfig config) {
        if (config == null) {
            return;
        }
        // Only the three quick app fields are set, and they are the only ones applyConfig reads
        // here.
        DnsConfig dnsConfig = new DnsConfig();
        dnsConfig.quickAppInterceptEnable = config.quickAppInterceptEnable;
        dnsConfig.quickAppIpList = config.quickAppIpList;
        dnsConfig.quickAppDomainList = config.quickAppDomainList;
        applyConfig(dnsConfig);
    }

    public final void applyConfig(DnsConfig config) {
        if (config == null) {
            return;
        }
        // Both lists are cleared first, so a null or empty string leaves that list empty; the
        // defaults are not restored.
        ArrayList hostIps = ips;
        hostIps.clear();
        ArrayList hostDomains = domains;
        hostDomains.clear();
        enabled = config.quickAppInterceptEnable;
        if (!TextUtils.isEmpty(config.quickAppIpList)) {
            // Entries are not trimmed; empty and repeated ones are dropped, so "a,,a,b" gives [a,
            // b].
            String[] ipArr = config.quickAppIpList.split(",");
            for (String ip : ipArr) {
                if (!ip.isEmpty() && !hostIps.contains(ip)) {
                    hostIps.add(ip);
                }
            }
        }


        if (TextUtils.isEmpty(config.quickAppDomainList)) {
            return;
        }
        String[] domainArr = config.quickAppDomainList.split(",");

        for (String domain : domainArr) {
            if (!domain.isEmpty() && !hostDomains.contains(domain)) {
                hostDomains.add(domain);
            }
        }
    }
}
