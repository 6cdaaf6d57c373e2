package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobSupport of the vendor SDK, which the build lacks: which
// third-party ad networks are available; VivoMobileAds sets them on init, all start unavailable.
public class AdMobSupport {
    private static final AdMobSupport INSTANCE = new AdMobSupport();

    public boolean supported;
    public boolean adMobAvailable;
    public boolean admobAvailable;
    public boolean facebookAvailable;
    public boolean facebookNativeAvailable;
    public boolean pangleAvailable;
    public boolean googleAvailable;
    public boolean googleNativeAvailable;
    public boolean thirdPartyAvailable;
    public boolean thirdPartyNativeAvailable;

    public static AdMobSupport getInstance() { return INSTANCE; }
}
