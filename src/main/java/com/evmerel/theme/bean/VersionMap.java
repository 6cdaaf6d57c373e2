/*
 * Two independent lookup tables, one mapping package ids to app versions and one mapping resource
 * ids to product versions.
 */
package com.evmerel.theme.bean;

import java.util.HashMap;

public final class VersionMap {
    public final HashMap appVersions = new HashMap();
    public final HashMap productVersions = new HashMap();

    /**
     * Returns null for an id that was never set; setting the same id again replaces its previous
     * version.
     */
    public String getAppVersion(String pkgId) {
        return (String) this.appVersions.get(pkgId);
    }

    public String getProductVersion(String resId) {
        return (String) this.productVersions.get(resId);
    }

    public void setAppVersion(String pkgId, String appVersion) {
        this.appVersions.put(pkgId, appVersion);
    }

    public void setProductVersion(String resId, String productVersion) {
        this.productVersions.put(resId, productVersion);
    }
}
