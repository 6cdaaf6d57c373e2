/*
 * Holds the SDK's ad-request and config endpoints and can switch them to test hosts. init picks a
 * production host from the country code held by CountryCodeHolder, and the two getters append
 * fixed API paths to that host. setTestUrl sets isTest, so both getters return test URLs instead,
 * and it also points the report manager at the same test host.
 */
package com.vivo.ad.overseas.util;

import com.vivo.ad.overseas.CountryCodeHolder;
import com.vivo.ad.overseas.SdkManager;
import com.vivo.ad.overseas.reportsdk.VivoOverseasReportManager;

import java.util.Objects;

public class DebugConfig {
    public static final String TAG = "DebugConfig";
    public boolean isTest = false;
    public String baseUrl;
    public String configTestUrl;
    public String adTestUrl;


    /**
     * Lazy holder: the JVM creates the single instance only when from() first touches this nested
     * class.
     */
    public static class InstanceHolder {
        public static final DebugConfig instance = new DebugConfig();
    }

    public static DebugConfig from() {
        return InstanceHolder.instance;
    }

    public DebugConfig() {

    }

    public void init() {
        // Throws NullPointerException while the SDK manager is unavailable, so init fails before
        // any URL is assigned.
        Objects.requireNonNull(SdkManager.getInstance());
        // The code may be null, and null fails the equalsIgnoreCase check. So "IN" or "in" gives
        // the "in" host, and anything else, e.g. "ID" or null, gives the "asia" host.
        String country = CountryCodeHolder.getCountryCode();
        // Only India has its own endpoint; every other region uses the ASIA host
        baseUrl = "IN".equalsIgnoreCase(country) ? String.format("https://ex-adreq-%s.vivoglobal.com", country.toLowerCase())
                : String.format("https://ex-adreq-%s.vivoglobal.com", "ASIA".toLowerCase());
    }

    public String getAdxUrl() {
        if (this.isTest) {
            return this.adTestUrl;
        }
        // baseUrl is assigned only by init, so init must run before this or getConfigUrl is used
        // in production mode.
        return baseUrl + "/api/ad/reqAd/v2";
    }

    public String getConfigUrl() {
        if (this.isTest) {
            return this.configTestUrl;
        }
        return baseUrl + "/api/v4/config";
    }

    public void setAppVersion(String appVersion) {
        CountryCodeHolder.setAppVersion(appVersion);
    }

    public void setTestUrl(String testUrl) {
        this.isTest = true;
        this.configTestUrl = "http://" + testUrl + "/api/v4/config";
        this.adTestUrl = "http://" + testUrl + "/api/ad/reqAd/v2";
        VivoOverseasReportManager.enalbeDebug(true);
        VivoOverseasReportManager.setTestUrl("http://" + testUrl + "/api/app/attribution");
    }
}
