package com.vivo.adsdk.common.web.whitelist;

// Stands in for com.vivo.adsdk.common.web.whitelist.WhiteListManager of the vendor SDK, which the
// build lacks: a plain ad stand-in. The whitelist comes from the ad server, which is not asked
// here, so the list is empty and no URL is allowed.
public class WhiteListManager {
    private static volatile WhiteListManager sInstance;

    public static WhiteListManager getInstance() {
        if (sInstance == null) {
            synchronized (WhiteListManager.class) {
                if (sInstance == null) sInstance = new WhiteListManager();
            }
        }
        return sInstance;
    }

    public boolean isQueryAllowed(String url) { return false; }

    public boolean isDownloadAllowed(String url) { return false; }
}
