/*
 * Holds one shared set of DNS routing settings and a list of header tags, built once in
 * getInstance and overwritten by applyConfig from a DnsConfig. applyConfig copies four scalar
 * values, then clears tags and refills it from a semicolon-separated list.
 */
package app.httpdns2;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import app.dns.DnsConfig;

public final class RemoteConfig {
    public Object enabledFlag;
    public int mode;
    public int interval;
    public Object tags;
    public static volatile RemoteConfig instance;

    public Object activeFlag;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    RemoteConfig config = new RemoteConfig();
                    // A CopyOnWriteArrayList lets readers iterate while applyConfig rebuilds the
                    // list, and applyConfig casts tags to that type.
                    config.tags = new CopyOnWriteArrayList();
                    config.mode = 0;
                    config.enabledFlag = Boolean.FALSE;
                    config.activeFlag = Boolean.FALSE;
                    instance = config;
                }
            }
        }
        return instance;
    }


    public final void applyConfig(DnsConfig config) {
        if (config == null) {
            return;
        }
        mode = config.checkPingStatusTime;
        enabledFlag = config.connectMultiplexModelEnable;
        activeFlag = config.optimalRoutingModelEnable;
        interval = config.confidenceNumber;
        CopyOnWriteArrayList configTags = (CopyOnWriteArrayList) tags;
        configTags.clear();
        if (TextUtils.isEmpty(config.httpHeaderDomainWhiteList)) {
            return;
        }
        // Split on semicolons rather than commas; empty and repeated entries are skipped, so
        // "a;b;;a" gives [a, b], and a null or empty string leaves tags empty.
        String[] tagsArr = config.httpHeaderDomainWhiteList.split(";");

        for (String tag : tagsArr) {
            if (!tag.isEmpty() && !configTags.contains(tag)) {
                configTags.add(tag);
            }
        }
    }

}
